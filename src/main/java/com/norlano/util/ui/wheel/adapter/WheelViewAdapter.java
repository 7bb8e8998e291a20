/*
 * Supplies views for a wheel control by index, reusing convertView, plus an empty-item view,
 * data-set observers and refreshing a view for a new index.
 */
package com.norlano.util.ui.wheel.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 转轮（滚轴）的适配器接口
 */
public interface WheelViewAdapter {
	View getEmptyItem(View convertView, ViewGroup parent);

	View getItem(int index, View convertView, ViewGroup parent);

	int getItemsCount();

	void registerDataSetObserver(DataSetObserver observer);

	void unregisterDataSetObserver(DataSetObserver observer);

	void refreshItem(int index, View view, int newIndex);
}
