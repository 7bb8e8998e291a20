package com.norlano.util.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 列表行：CBaseAdapter为每个行视图创建一个实例（无参构造）
 */
public interface IFillAdapterItem {
	/** Builds the row's view; called for each row, the instance may return the view it made before. */
	View getItemView(Context context, int position);

	/** Shows the adapter's item at position in the row. */
	void refreshView(int position, ViewGroup parent, BaseAdapter adapter);

	/** The row was clicked; position is the adapter position (list headers not counted). */
	void onItemClick(CBaseAdapter adapter, int position, long id);

	void dispose();
}
