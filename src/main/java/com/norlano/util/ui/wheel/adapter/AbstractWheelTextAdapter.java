package com.norlano.util.ui.wheel.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字转轮适配器的基类
 * Subclasses give the rows (getItem), their count and their text.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

	protected Context context;

	private List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	/** 第index项的文字 */
	public abstract CharSequence getItemText(int index);

	/**
	 * A blank row for the places before the first and after the last item.
	 */
	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		if (convertView instanceof TextView) {
			((TextView) convertView).setText("");
			return convertView;
		}
		return new TextView(context);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observers.remove(observer);
	}
}
