/*
 * Backs a list with mixed item objects and renders each one as a single-line black TextView. The
 * text comes from the item itself when it is a String, from getItemName for a DetailIntItem, or
 * from getName for a NameData.
 */
package com.norlano.main.more.myinfo.ui;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlano.main.more.myinfo.bean.DetailIntItem;
import com.norlano.main.more.myinfo.bean.NameData;
import com.norlano.util.StringUtil;
import com.norlano.util.ui.activity.BaseActivity;

import java.util.ArrayList;

public class DetailItemAdapter extends BaseAdapter {

	private ArrayList<Object> dataList = null;
	private BaseActivity context = null;

	public DetailItemAdapter(BaseActivity context, ArrayList<Object> dataList) {
		this.context = context;
		this.setDataList(dataList);
	}

	/**
	 * A null list is replaced with an empty one, so getCount returns 0 and the other calls still
	 * work.
	 */
	public void setDataList(ArrayList<Object> dataList) {
		this.dataList = dataList;
		if (this.dataList == null) {
			this.dataList = new ArrayList<Object>(0);
		}
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int pos) {
		return dataList.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {

		// Styling is applied only to newly created views; recycled views keep it and receive only
		// new text.
		if (convertView == null) {
			convertView = new TextView(context);
			((TextView) convertView).setPadding(7, 7, 7, 7);
			((TextView) convertView).setTextColor(Color.BLACK);
			((TextView) convertView).setSingleLine(true);
			((TextView) convertView).setTextSize(13);
		}

		Object item = this.getItem(pos);
		String itemValue = null;
		if (item instanceof String) {
			itemValue = (String) item;
		} else if (item instanceof DetailIntItem) {
			itemValue = ((DetailIntItem) item).getItemName();
		} else if(item instanceof NameData){
			itemValue = ((NameData) item).getName();
		}

		((TextView) convertView).setText(StringUtil.f(itemValue));

		return convertView;
	}

}
