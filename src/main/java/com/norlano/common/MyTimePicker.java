/*
 * A time picker dialog that, when the given date is today, resets to the current hour and minute
 * if the chosen time is earlier than now; on any other day every time is accepted. The check uses
 * the java.util.Date getters on date, the current moment and a copy of now with the picked hour
 * and minute.
 */
package com.norlano.common;

import android.app.TimePickerDialog;
import android.content.Context;
import android.util.Log;
import android.widget.TimePicker;

import java.util.Date;

/**
 * 自定义时间选择控件，
 * 如果选择时间是当前日期，则时间最小值为当前时间，不能向前拖动
 */
public class MyTimePicker extends TimePickerDialog {

	private Date date;
	
	private int hour;
	
	private int minute;
	
	/**
	 * The hour and minute fields keep the constructor values and change only through the setters,
	 * not through onTimeChanged.
	 */
	public MyTimePicker(Context context, OnTimeSetListener callBack,
			int hourOfDay, int minute, boolean is24HourView , Date date) {
		super(context, callBack, hourOfDay, minute, is24HourView);
		hour = hourOfDay;
		this.minute = minute;
		this.date = date;
	}

	//重写时间变化的监听方法，只要时间改变，就会触发此方法
	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		Date time = new Date();
		Date nextTime = new Date();
		// nextTime keeps today's date and the current seconds, so only the hour and minute differ
		// from now.
		nextTime.setHours(hourOfDay);
		nextTime.setMinutes(minute);
		
		if (view != null) {
			if ( date.getYear() == time.getYear() && date.getMonth() == time.getMonth() && 
					date.getDate() == time.getDate()) {
				Log.i("test", "日期等于今天，时间有限制");
				// Allows up to one minute behind now. At 10:30, picking 10:28 gives about -120000
				// ms and resets to 10:30.
				if ( nextTime.getTime() - time.getTime() < -60000 ) {	//时间小于现在的时间，时间向前拖时，时间无效
					Log.i("test", "日期等于今天，时间小于等于现在，不能按 - 号按钮");
					super.onTimeChanged(view, time.getHours(), time.getMinutes());
				}
			} else {
				Log.i("test", "日期大于今天，时间随便选");
			}
		}
	}
	
	public void setHour(int hour) {
		this.hour = hour;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}

	public int getHour() {
		return hour;
	}

	public int getMinute() {
		return minute;
	}

	
}
