/*
 * Builds and manages a form of RowItemView rows inside a LinearLayout, one row per field of a data
 * class. A subclass fills fieldSequenceMap in initFieldsSequenceMap, which fixes the row order.
 * addDetail then creates a row for every non-extra key and stores it back under that key.
 * Afterwards refreshDetail copies field values from an object by reflection through FieldHelper,
 * checkInputs and checkFieldRange validate the typed text, and dispose clears the layout and the
 * lists.
 */
package com.norlano.main.more.myinfo;

import android.view.View;
import android.widget.LinearLayout;

import com.norlano.R;
import com.norlano.main.more.myinfo.ui.RowItemView;
import com.norlano.util.CListUtil;
import com.norlano.util.StringUtil;
import com.norlano.util.bgtask.IDispose;
import com.norlano.util.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseDetailHelper implements IDispose {

	/**
	 * Maps field name to row view in insertion order; values are null until rows replace them, and
	 * extra fields keep null because they get no row.
	 */
	public LinkedHashMap<String, View> fieldSequenceMap = null;

	private LinearLayout parentLayout = null;
	// 额外的字段，不生成行视图
	private ArrayList<String> extraFieldList = null;
	// 大字段列表
	private ArrayList<String> clobList = null;
	// 上下文对象
	private BaseActivity context = null;
	// 当前持有的数据对象
	private Object data = null;
	// 数据类
	private Class dataClass = null;
	// 是否禁用
	private boolean disable = false;

	/**
	 * Must be called before the other methods: it stores the arguments and creates the map, and
	 * only then calls initFieldsSequenceMap, so putFieldSeqence works from there on. A null
	 * extraFieldList becomes an empty list; a null clobList stays null and marks no field as a
	 * large text field.
	 */
	public void addDetail(BaseActivity context, LinearLayout parentLayout, ArrayList<String> extraFieldList,
			ArrayList<String> clobList, Object data, boolean disable, Class dataClass) {
		this.context = context;

		this.parentLayout = parentLayout;
		this.extraFieldList = extraFieldList;
		this.clobList = clobList;
		if (this.extraFieldList == null) {
			this.extraFieldList = new ArrayList<String>(0);
		}
		this.data = data;
		this.disable = disable;
		this.dataClass = dataClass;

		fieldSequenceMap = new LinkedHashMap<String, View>(0);
		// 初始化字段映射表
		initFieldsSequenceMap();
		initDetailView();
	}

	/*********************** 对外接口 *****************************/

	public Object getData() {
		return this.data;
	}

	public Class getDataClass() {
		return this.dataClass;
	}

	public boolean getDisableStatus() {
		return this.disable;
	}

	/**
	 * 检查录入的数据字段类型。
	 * 
	 * @return 错误提示，null则表示检测成功。
	 */
	public String checkInputs() {
		return checkFieldType();
	}

	/******************** 自身，内部方法 ***************************/

	public abstract int getFieldLabel(String fieldName);

	public abstract void initFieldsSequenceMap();

	/**
	 * Checks rows in map order and stops at the first failure, setting the error tip on that row
	 * and returning the message, or returns null when all pass. For an int field holding "2a", the
	 * message is the row key, a space and the more_info_check_num text.
	 */
	public String checkFieldType() {
		if (fieldSequenceMap != null) {

			Iterator<Map.Entry<String, View>> it = fieldSequenceMap.entrySet().iterator();

			while (it.hasNext()) {
				Map.Entry<String, View> entry = it.next();
				String fieldName = entry.getKey();

				if (!isExtraField(fieldName)) {
					View view = entry.getValue();
					if (view instanceof RowItemView) {
						RowItemView itemView = ((RowItemView) view);
						String value = itemView.getItemValue();
						int type = FieldHelper.checkFieldType(fieldName, value, dataClass);
						if (type != -1) {

							if (type == FieldHelper.FIELD_TYPE_NUM) {
								String error = ((RowItemView) view).getKey() + " "
										+ context.getResources().getString(R.string.more_info_check_num);
								itemView.setErrorTip(error);
								return error;
							} else if (type == FieldHelper.FIELD_TYPE_NO_SUCH_FIELD) {
								String error = ((RowItemView) view).getKey() + " "
										+ context.getResources().getString(R.string.more_info_no_field);
								itemView.setErrorTip(error);
								return error;
							}
						}
					}
				}
			}
		}
		return null;
	}

	private void initDetailView() {
		if (fieldSequenceMap != null) {
			String key = null;
			Iterator<Map.Entry<String, View>> it = fieldSequenceMap.entrySet().iterator();

			while (it.hasNext()) {
				Map.Entry<String, View> entry = it.next();
				String fieldName = entry.getKey();

				if (!isExtraField(fieldName)) {
					key = null;
					int keyResID = getFieldLabel(fieldName);
					if (keyResID != -1) {
						key = context.getResources().getString(keyResID);
					}

					key = StringUtil.f(key);
					// addItem puts on a key the LinkedHashMap already holds, which only replaces
					// the value, so the row order and this iterator stay valid.
					addItem(fieldName, initRowItemView(fieldName, key));
				}
			}
		}
	}

	/**
	 * 根据字段名，初始化实体行视图组件。<br>
	 * 大字段使用带提示的多行输入，其余字段使用单行输入。如果要更改，在子类重写该方法。
	 */
	public RowItemView initRowItemView(String fieldName, String key) {

		RowItemView rowItemView;

		if (isClob(fieldName)) {
			// 大字段
			rowItemView = new RowItemView(fieldName, context, key,
					context.getResources().getString(R.string.more_info_hint) + key, RowItemView.VALUE_TYPE_TEXT_AREA,
					disable, -1);
		} else {
			rowItemView = new RowItemView(fieldName, context, key, "", RowItemView.VALUE_TYPE_INPUT, disable, -1);
		}

		return rowItemView;
	}

	/**
	 * Returns "" for an unknown field and for a field without a row alike.
	 */
	public String getFieldValue(String fieldName) {

		if (fieldSequenceMap != null) {
			View view = fieldSequenceMap.get(fieldName);
			if (view instanceof RowItemView) {
				RowItemView rowV = (RowItemView) view;
				return rowV.getItemValue();
			}
		}

		return "";
	}

	public RowItemView getFieldViewByName(String fieldName) {
		if (fieldSequenceMap != null) {
			View view = fieldSequenceMap.get(fieldName);
			if (view instanceof RowItemView) {
				return ((RowItemView) view);
			}
		}
		return null;
	}

	/**
	 * Skips empty values and returns the first out-of-range message, or "" (not null) when all
	 * pass. Unparsable text leaves v at -1, so with minValue 0 and maxValue 10 both "abc" and "12"
	 * are reported, while "7" passes.
	 */
	public String checkFieldRange(ArrayList<String> fieldList, int minValue, int maxValue) {
		if (!CListUtil.isEmpty(fieldList) && fieldSequenceMap != null) {
			for (String filedName : fieldList) {
				View view = fieldSequenceMap.get(filedName);
				if (view instanceof RowItemView) {
					RowItemView rowV = (RowItemView) view;
					String value = rowV.getItemValue();
					if (!StringUtil.isEmpty(value)) {
						int v = -1;
						try {
							v = Integer.parseInt(value);
						} catch (Exception e) {
						}
						if (v > maxValue || v < minValue) {
							String error = rowV.getKey() + context.getString(R.string.rowitem_rung_0_to_10);
							rowV.setErrorTip(error);
							return error;
						}
					}

				}
			}
		}
		return "";
	}

	/**
	 * With no layout the key keeps a null value and gets no row; the top margin of 12 is in
	 * pixels.
	 */
	private void addItem(String fieldName, RowItemView rowItemView) {
		if (rowItemView != null && fieldSequenceMap != null && parentLayout != null) {
			fieldSequenceMap.put(fieldName, rowItemView);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.topMargin = 12;
			parentLayout.addView(rowItemView, params);
		}
	}

	private boolean isExtraField(String fieldName) {

		return isExist(extraFieldList, fieldName);
	}

	private boolean isClob(String fieldName) {

		return isExist(clobList, fieldName);
	}

	/**
	 * Adds a key with no view yet; putting the same name again keeps its first position.
	 */
	public void putFieldSeqence(String filedName) {
		if (!StringUtil.isEmpty(filedName)) {
			fieldSequenceMap.put(filedName, null);
		}
	}

	private boolean isExist(ArrayList<String> list, String key) {
		return list != null ? list.contains(key) : false;
	}

	/**
	 * Keeps the current enabled state by passing the negation of disable.
	 */
	public void refreshDetail(Object obj) {
		refreshDetail(obj, !disable);
	}

	/**
	 * 刷新界面
	 * 
	 * @param obj
	 *            带有新数据的对象
	 * @param enable
	 *            是否设置为可编辑状态
	 */
	public void refreshDetail(Object obj, boolean enable) {

		if (obj != null && fieldSequenceMap != null) {
			disable = !enable;
			this.data = obj;
			Iterator<Map.Entry<String, View>> it = fieldSequenceMap.entrySet().iterator();

			while (it.hasNext()) {
				Map.Entry<String, View> entry = it.next();
				View temp = entry.getValue();
				if (temp instanceof RowItemView) {
					RowItemView rowView = ((RowItemView) temp);
					rowView.enable(enable);
					// Each row's getTag() names the field to read by reflection; a missing field
					// or a null value passes null to setItemValue.
					Object value = FieldHelper.getFieldValueFromObj(rowView.getTag(), this.data, this.dataClass);
					rowView.setItemValue(value);
				}
			}

		}
	}

	/**
	 * 设置所有字段组件的启用状态。
	 */
	public void enableAllDetails(boolean enable) {
		// Acts only on a real change: with disable false, enableAllDetails(false) disables every
		// row, while enableAllDetails(true) does nothing.
		if (fieldSequenceMap != null && enable == disable) {
			disable = !enable;
			Iterator<Map.Entry<String, View>> it = fieldSequenceMap.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, View> entry = it.next();
				View temp = entry.getValue();
				if (temp instanceof RowItemView) {
					RowItemView rowView = ((RowItemView) temp);
					rowView.enable(enable);
				}
			}
		}
	}

	@Override
	public void dispose() {
		if (parentLayout != null) {
			parentLayout.removeAllViews();
		}
		if (fieldSequenceMap != null) {
			fieldSequenceMap.clear();
			fieldSequenceMap = null;
		}
		// These are the list objects handed to addDetail, so clearing them also empties the
		// caller's lists.
		if (extraFieldList != null) {
			extraFieldList.clear();
			extraFieldList = null;
		}
		if (clobList != null) {
			clobList.clear();
			clobList = null;
		}

	}

	/**
	 * Returns 0 for null or non-numeric text, so "abc" and "0" give the same result.
	 */
	public int parseInt(String value) {
		int v = 0;
		try {
			v = Integer.parseInt(value);
		} catch (Exception e) {
		}
		return v;
	}

	/**
	 * Lists the inclusive range as strings, e.g. (1, 3) gives {"1", "2", "3"}; the array is empty
	 * when maxValue is below minValue.
	 */
	public String[] parseParams(int minValue, int maxValue) {
		ArrayList<String> list = new ArrayList<String>(0);
		if (maxValue >= minValue) {
			for (int i = minValue; i <= maxValue; i++) {
				list.add(i + "");
			}
		}

		return list.toArray(new String[] {});
	}

}
