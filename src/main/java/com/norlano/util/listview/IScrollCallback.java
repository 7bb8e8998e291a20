package com.norlano.util.listview;

import android.widget.ListView;

/**
 * 列表滚动到顶部/底部的回调
 */
public interface IScrollCallback {
	void scroll2Top(ListView view, int firstVisibleItem);

	void scroll2Bottom(ListView view);
}
