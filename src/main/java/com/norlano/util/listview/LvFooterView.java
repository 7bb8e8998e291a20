package com.norlano.util.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.norlano.R;

/**
 * 列表页脚：加载更多 / 没有内容的提示。
 * It adds itself to the ListView as a footer and starts hidden.
 */
public class LvFooterView {

	private View rootView = null;
	private View loadMoreView = null;
	private View noContentView = null;
	private TextView noContentTv = null;

	/**
	 * @param width the footer's width (LayoutParams.MATCH_PARENT = -1)
	 * @param noContentResId string shown when the list is empty; -1 keeps the default text
	 */
	public LvFooterView(Context context, ListView listView, int width, int noContentResId) {
		rootView = LayoutInflater.from(context).inflate(R.layout.fw_lv_footerview, null);
		rootView.setLayoutParams(new AbsListView.LayoutParams(width,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		loadMoreView = rootView.findViewById(R.id.lvfooter_loadmore);
		noContentView = rootView.findViewById(R.id.lvfooter_nocontent);
		noContentTv = (TextView) rootView.findViewById(R.id.nocontent_text);
		if (noContentResId != -1) {
			noContentTv.setText(noContentResId);
		}
		listView.addFooterView(rootView, null, false);
		hideFooterView();
	}

	public void setNoContentText(String text) {
		noContentTv.setText(text);
	}

	public void hideFooterView() {
		loadMoreView.setVisibility(View.GONE);
		noContentView.setVisibility(View.GONE);
	}

	public void showLoadMoreView() {
		loadMoreView.setVisibility(View.VISIBLE);
		noContentView.setVisibility(View.GONE);
	}

	public void showEmptyView() {
		loadMoreView.setVisibility(View.GONE);
		noContentView.setVisibility(View.VISIBLE);
	}
}
