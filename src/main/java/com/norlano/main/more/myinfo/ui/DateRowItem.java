/*
 * Provides a tappable TextView that holds one date as epoch seconds. A click opens a
 * DatePickerDialog seeded from the stored value, or from the current time when none is stored, and
 * onDateSet writes both the formatted text and the new seconds value. setItemValue loads an
 * existing value and getItemValue reads it back; non-positive input counts as no date.
 */
package com.norlano.main.more.myinfo.ui;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.norlano.util.DateUtil;
import com.norlano.util.ui.activity.BaseActivity;

import java.util.Calendar;

public class DateRowItem extends TextView implements View.OnClickListener,
		DatePickerDialog.OnDateSetListener {

	private final String ZERO = "0";

	private BaseActivity context = null;
	private boolean disable = false;

	private DatePickerDialog dateDialog = null;

	/**
	 * Stored in seconds, not milliseconds, which is why showDateDialog multiplies by 1000; 0 means
	 * unset.
	 */
	private long dateTime = 0;

	public DateRowItem(BaseActivity context, boolean disable) {
		super(context);
		this.context = context;
		this.disable = disable;
		init();
	}

	private void init() {
		this.setPadding(7, 7, 7, 7);
		this.setTextColor(Color.BLACK);
		this.setSingleLine(true);
		this.setTextSize(13);
		this.enable(disable);

		this.setOnClickListener(this);
	}

	/**
	 * Passing true disables the view and paints it yellow; passing false enables it with a white
	 * background.
	 */
	public void enable(boolean disable) {
		this.disable = disable;
		this.setEnabled(!disable);
		if (disable) {
			this.setBackgroundColor(0xFFFFFF00);
		} else {
			this.setBackgroundColor(0xFFFFFFFF);
		}
	}

	public void setItemValue(long date) {
		if (date > 0) {
			dateTime = date;
			this.setText(DateUtil.formatSeconds2Day(date));
		} else {
			dateTime = 0;
			this.setText("");
		}
	}

	public long getItemValue() {
		if (dateTime > 0) {
			return dateTime;
		} else {
			return 0;
		}
	}

	private DatePickerDialog showDateDialog() {
		Calendar cal = Calendar.getInstance();
		if (dateTime > 0) {
			cal.setTimeInMillis(dateTime * 1000);
		} else {
			cal.setTimeInMillis(System.currentTimeMillis());
		}
		dateDialog = new DatePickerDialog(context, this,
				cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH));
		return dateDialog;
	}

	@Override
	public void onDateSet(DatePicker view, int y, int M, int d) {
		// DatePicker months start at zero, so the value is raised by one for display and lowered
		// again for Calendar.set. For example, March arrives as 2, shows as 03 and is stored with
		// 2.
		M += 1;
		String date = filterY(y) + "年" + filterMD(M) + "月" + filterMD(d) + "日";
		this.setText(date);
		Calendar calendar = Calendar.getInstance();
		// Calendar.set keeps the time of day from getInstance, so the stored seconds include the
		// current hour and minute; dividing by 1000 converts milliseconds to seconds.
		calendar.set(y, M - 1, d);
		dateTime = calendar.getTimeInMillis() / 1000;

		dateDialog = null;
	}

	/**
	 * Left-pads the year with zeros to four digits, for example 987 becomes 0987.
	 */
	private String filterY(int y) {
		String yyyy = y + "";
		int len = yyyy.length();
		if (len < 4) {
			for (int i = 0; i < 4 - len; i++) {
				yyyy = ZERO + yyyy;
			}
		}
		return yyyy;
	}

	/**
	 * Pads single-digit values, so 7 becomes 07 and 12 is unchanged.
	 */
	private String filterMD(int md) {
		String MD = md + "";
		if (md < 10) {
			MD = ZERO + md;
		}
		return MD;
	}

	@Override
	public void onClick(View v) {
		showDateDialog().show();
	}
}
