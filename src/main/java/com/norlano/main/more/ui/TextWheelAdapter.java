/*
 * Supplies text rows to a wheel picker from a list of strings, inflating a row view or reusing one
 * for each index and recoloring rows so the current one stands out.
 */
package com.norlano.main.more.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.util.CListUtil;
import com.norlano.util.ui.wheel.adapter.AbstractWheelTextAdapter;

import java.util.ArrayList;

public class TextWheelAdapter extends AbstractWheelTextAdapter {
	private static final int COLOR_GREEY = Color.rgb(231, 231, 231);
	private static final int COLOR_HIGHLIGHT = Color.BLACK;
	private ArrayList<String> itemList = null;

	public TextWheelAdapter(Context context, ArrayList<String> itemList) {
		super(context);
		// getItemsCount and getItemText read only the list returned by CListUtil.filter, not the
		// list passed in.
		this.itemList = (ArrayList<String>) CListUtil.filter(itemList);
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		View view;
		// An out-of-range index yields no view; in range, a passed-in row is reused, and it gets
		// text only if it is a TextView.
		if (index >= 0 && index < getItemsCount()) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.choose_wheel_item, null);
			}
			if (convertView instanceof TextView) {
				TextView text = (TextView) convertView;
				CharSequence value = getItemText(index);
				if (value == null) {
					value = "";
				}
				text.setText(value);
			}
			view = convertView;
		} else {
			view = null;
		}
		return view;
	}

	@Override
	public void refreshItem(int index, View convertView, int currentItem) {
		TextView text = null;
		if (null != convertView && convertView instanceof TextView) {
			text = (TextView) convertView;
			// The current row is drawn in black and every other row in light grey.
			if (currentItem == index) {
				text.setTextColor(COLOR_HIGHLIGHT);
			} else {
				text.setTextColor(COLOR_GREEY);
			}
		}

	}

	@Override
	public CharSequence getItemText(int index) {
		// An out-of-range index reads as an empty string instead of throwing.
		return index >= 0 && index < getItemsCount() ? itemList.get(index) : "";
	}

	@Override
	public int getItemsCount() {
		return itemList.size();
	}

}
