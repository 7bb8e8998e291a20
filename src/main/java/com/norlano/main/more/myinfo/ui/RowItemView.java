/*
 * Wraps one field row in a full-width white LinearLayout. valueType picks which helper builds the
 * inner view, which is added as the only child before the enabled state is applied. Reading,
 * writing and error display go through the helper found in the inner view's tag, so callers need
 * not know the widget kind. getTag returns the field name given at construction, not View's tag
 * object.
 */
package com.norlano.main.more.myinfo.ui;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norlano.util.ui.activity.BaseActivity;

public class RowItemView extends LinearLayout {

	/**
	 * Only these five values build a row. Any other valueType leaves rowView null.
	 */
	public static final int VALUE_TYPE_INPUT = 1;
	public static final int VALUE_TYPE_TEXT_AREA = 3;
	public static final int VALUE_TYPE_SELECT = 4;
	public static final int VALUE_TYPE_INPUT_NUMBER = 6;
	public static final int VALUE_TYPE_CHECKBOX = 7;

	private BaseActivity context = null;
	private String key = null;
	private int valueType = 0;

	private String tag = null;
	private String hint = null;

	private boolean disable = false;

	private View rowView = null;

	/**
	 * A string resource id for the unit text. -1 means no unit, which matches the check in
	 * SelectItemView.
	 */
	private int unit = -1;

	private String[] choiceItems = null;

	public RowItemView(String tag, BaseActivity context, String key, String hint, int valueType,
			boolean disable, int unit, String[] choiceItems) {
		super(context);

		this.context = context;
		this.tag = tag;
		this.key = key;
		this.valueType = valueType;
		this.hint = hint;
		this.disable = disable;
		this.unit = unit;
		this.choiceItems = choiceItems;

		initial();
	}

	/**
	 * For types with no choice list; choiceItems is passed as null.
	 */
	public RowItemView(String tag, BaseActivity context, String key, String hint, int valueType,
			boolean disable, int unit) {
		this(tag, context, key, hint, valueType, disable, unit, null);

	}

	private void initial() {
		// FILL_PARENT is the older name of MATCH_PARENT, so the row spans its parent's width.
		setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		setBackgroundColor(Color.WHITE);

		// key becomes each helper's second argument, which SelectItemView shows as its label. The
		// three input types differ only in their two boolean flags. Select rows are built
		// single-line with justNo set.
		switch (valueType) {
		case VALUE_TYPE_CHECKBOX:
			rowView = new CheckBoxItemView(context, key, null).getRootView();
			break;
		case VALUE_TYPE_INPUT:
			rowView = new InputItemView(context, this.key, unit, null, true, false).getRootView();
			break;
		case VALUE_TYPE_TEXT_AREA:
			rowView = new InputItemView(context, this.key, unit, null, false, false).getRootView();
			break;
		case VALUE_TYPE_SELECT:
			rowView = new SelectItemView(context, key, unit, null, true, true,
					choiceItems).getRootView();
			break;
		case VALUE_TYPE_INPUT_NUMBER:
			rowView = new InputItemView(context, this.key, unit, null, true, true).getRootView();
			break;
		default:
			break;
		}

		// The enabled state is applied after the child is added, so it reaches the whole inner
		// subtree.
		if (rowView != null) {
			LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);
			addView(rowView, params);
			enable(!disable);
		}

	}

	public String getKey() {
		return key;
	}

	public int getValueType() {
		return valueType;
	}

	@Override
	public String getTag() {
		return tag;
	}

	public String getItemValue() {
		// Stays empty when the inner tag matches none of the three helper types.
		String value = "";

		if (rowView.getTag() instanceof InputItemView) {
			value = ((InputItemView) rowView.getTag()).getValue();
		} else if (rowView.getTag() instanceof CheckBoxItemView) {
			value = ((CheckBoxItemView) rowView.getTag()).getValue();
		} else if (rowView.getTag() instanceof SelectItemView) {
			value = ((SelectItemView) rowView.getTag()).getValue();
		}

		return value;
	}

	public void setItemValue(Object value) {
		// Input and select helpers take the raw object. Checkbox helpers receive it cast to
		// String, so checkbox rows must be given String values.
		if (rowView.getTag() instanceof InputItemView) {
			((InputItemView) rowView.getTag()).refreshValue(value);
		} else if (rowView.getTag() instanceof CheckBoxItemView) {
			((CheckBoxItemView) rowView.getTag()).refreshValue((String) value);
		} else if (rowView.getTag() instanceof SelectItemView) {
			((SelectItemView) rowView.getTag()).refreshValue(value);
		}
	}

	/**
	 * Input and select rows show an error. Checkbox rows ignore it.
	 */
	public void setErrorTip(String error) {
		if (rowView.getTag() instanceof InputItemView) {
			((InputItemView) rowView.getTag()).showErrorTip(error);
		} else if (rowView.getTag() instanceof SelectItemView) {
			((SelectItemView) rowView.getTag()).showErrorTip(error);
		}
	}

	public void enable(boolean enable) {
		// Keeps the disable flag in step with the state actually applied to the views.
		disable = !enable;
		enableViews(rowView, enable);
	}

	/**
	 * Sets the enabled state of the view and every view inside it.
	 */
	private void enableViews(View view, boolean enable) {
		// Recurses depth-first, so a row whose layout holds several TextViews has each one set as
		// well as the layout.
		view.setEnabled(enable);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				enableViews(((ViewGroup) view).getChildAt(i), enable);
			}
		}
	}

	public View getItem() {
		// Returns the inner helper view, not this wrapper.
		return rowView;
	}
}
