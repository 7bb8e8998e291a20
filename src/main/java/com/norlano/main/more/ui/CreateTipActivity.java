/*
 * Lets the user create a new reminder or edit an existing one. An intent extra "remind_position"
 * of zero or more selects an entry in DataManager.arrReminds, and any other value starts a fresh
 * RemindInfo. The date and time are picked through dialogs whose listeners write formatted text
 * into the two text views, and the time listener rejects a past time on today's date. The OK
 * button validates content, date and time in that order, copies them into remindInfo and schedules
 * it through Common.setAlarm. A new reminder is also appended to the shared list with a random key
 * that no other entry uses.
 */
package com.norlano.main.more.ui;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.norlano.R;
import com.norlano.common.Common;
import com.norlano.common.DataManager;
import com.norlano.common.MyDatePickerRange;
import com.norlano.common.MyTimePicker;
import com.norlano.model.RemindInfo;
import com.norlano.util.ViewHelper;
import com.norlano.util.ui.activity.RootActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * 提醒
 */
public class CreateTipActivity extends RootActivity {

	private View rootView = null;
	private View okBtn = null;
	private View btnRemindDate = null;
	private View btnRemindTime = null;
	
	private EditText tipContentEt = null;
	private TextView tvRemindDate = null;
	private TextView tvRemindTime = null;
	
	/**
	 * Set by init(): -1 (the intent default) means a new reminder, otherwise it is an index into
	 * DataManager.arrReminds.
	 */
	private int position;
	/**
	 * When editing, this is the same object held in DataManager.arrReminds, so the setters in
	 * doCreate change the list entry in place without re-adding it.
	 */
	private RemindInfo remindInfo;

	/**
	 * 日期对话框
	 */
	public DatePickerDialog pickerDateDlg;
	/**
	 * 时间对话框
	 */
	public TimePickerDialog pickerTimeDlg;
	
	@Override
	public View initBody(Bundle savedInstanceState) {
		// Views, listeners and init() are set up only on the first call; later calls return the
		// cached view.
		if (rootView == null) {
			// 返回键
			addLeftBtn(getBackBtnBg());
			//标题
			setTitle(R.string.more_tools_title_autotip);
			pageName = "添加定时提醒页面";
			rootView = ViewHelper.loadXmlForView(this, R.layout.more_createtip_home);

			// 完成按钮
			okBtn = rootView.findViewById(R.id.createtip_ok);
			btnRemindDate = rootView.findViewById(R.id.createtip_change_date);
			btnRemindTime = rootView.findViewById(R.id.createtip_change_time);
			tipContentEt = (EditText) rootView.findViewById(R.id.createtip_content);
			tvRemindDate = (TextView) rootView.findViewById(R.id.createtip_date);
			tvRemindTime = (TextView) rootView.findViewById(R.id.createtip_time);
			
			tvRemindTime.setClickable(true);
			tvRemindDate.setClickable(true);
			
			// 设置响应
			btnRemindDate.setOnClickListener(this);
			tvRemindDate.setOnClickListener(this);
			btnRemindTime.setOnClickListener(this);
			tvRemindTime.setOnClickListener(this);
			okBtn.setOnClickListener(this);
			
			init();
		}
		return rootView;
	}

	
	public void init() {
		
		this.position = getIntent().getIntExtra("remind_position", -1);

		if (position >= 0) {
			// get throws if position is not below the list size, so the caller must pass a valid
			// index.
			remindInfo = DataManager.arrReminds.get(position);

			tipContentEt.setText(remindInfo.getContent());
			tvRemindDate.setText(remindInfo.getDate());
			tvRemindTime.setText(remindInfo.getTime());
		} else {
			remindInfo = new RemindInfo();

			// A new reminder starts with empty fields; doCreate relies on empty text to detect
			// missing input.
			tipContentEt.setText("");
			tvRemindDate.setText("");
			tvRemindTime.setText("");
		}

	}
	
	/**
	 * 显示日期选择对话框
	 */
	public void showDatePickerDlg(String sDate, DatePickerDialog.OnDateSetListener onDateSetListener, int type) {
		// The date starts as the current time and is kept when parsing fails, for example on the
		// empty text of a new reminder, so the dialog then opens on today.
		Date date = new Date();
		SimpleDateFormat ft = new SimpleDateFormat ("yyyy-MM-dd");
		try {
			date = ft.parse(sDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// getYear counts years from 1900, hence the +1900; getMonth is zero-based, which is the
		// month convention DatePickerDialog also uses.
		pickerDateDlg = new MyDatePickerRange(this, onDateSetListener,
				date.getYear() + 1900, date.getMonth(), date.getDate(), type, sDate);
		pickerDateDlg.show();
	}
	/**
	 * 显示时间选择对话框
	 */
	public void showTimePickerDlg(String sTime, TimePickerDialog.OnTimeSetListener mTimeSetListener) {
		Date date = new Date();
		// The pattern includes the date because onClick joins the date text and the time text into
		// one string before calling this.
		SimpleDateFormat ft = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
		try {
			date = ft.parse(sTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		pickerTimeDlg = new MyTimePicker(this, mTimeSetListener, 
				date.getHours(), date.getMinutes(), true, date);
		pickerTimeDlg.show();
	}

	/**
	 * 日期设置回调
	 */
	DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
 
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			
			System.out.println(year + "-" + monthOfYear + "-" + dayOfMonth);
			// monthOfYear is zero-based, so 1 is added; monthOfYear 0 and day 7 give a text ending
			// in "-01-07".
			tvRemindDate.setText(String.format ("%04d-%02d-%02d", 
					year, monthOfYear + 1, dayOfMonth));
		}
	};

	/**
	 * 时间设置回调
	 */
	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

			// remindTime starts as a copy of now with only hours and minutes replaced, so it keeps
			// today's date and the current seconds.
			Date dateNow = new Date();
			Date remindTime = new Date();
			remindTime.setHours(hourOfDay);
			remindTime.setMinutes(minute);
			
			Date remindDate = new Date();
			SimpleDateFormat ft = new SimpleDateFormat ("yyyy-MM-dd");
			try {
				// If the date text is empty or does not parse, remindDate stays at now, so the
				// past-time check below treats the choice as today.
				remindDate = ft.parse(tvRemindDate.getText().toString().trim());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			// The check applies only when the chosen date is today. remindTime is created after
			// dateNow and keeps its seconds, so at 10:30:15 picking 10:30 gives a difference of
			// zero or more and is accepted, while 10:29 is negative and rejected.
			if (remindDate.getYear() == dateNow.getYear() &&
					remindDate.getMonth() == dateNow.getMonth() &&
					remindDate.getDate() == dateNow.getDate() &&
					remindTime.getTime() - dateNow.getTime() < 0)
			{
				ViewHelper.showToast(CreateTipActivity.this,"不能选择过去的时间");
			}
			else
			{			
				tvRemindTime.setText(String.format ("%02d:%02d", hourOfDay, minute));
			}
		}
	};
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		// The button and the text view next to it open the same dialog, here and in the time
		// branch below.
		if (v == btnRemindDate || v == tvRemindDate)
		{
			showDatePickerDlg( tvRemindDate.getText().toString(), onDateSetListener, MyDatePickerRange.TYPE_AFTER_AVAIL );
		}
		else if (v == btnRemindTime || v == tvRemindTime)
		{
			String sDate, sTime;
			// Empty fields are replaced by fixed placeholder text before the two parts are joined
			// and passed to showTimePickerDlg.
			if (tvRemindDate.getText().toString().equals("") )
			{
				sDate = "0000-00-00";
			}
			else
			{	
				sDate = tvRemindDate.getText().toString();
			}
			if (tvRemindTime.getText().toString().equals("") )
			{
				sTime = "00-00-00";
			}
			else
			{
				// The stored time is HH:mm, so seconds are appended to fit the HH:mm:ss part of
				// the parse pattern; "08:05" becomes "08:05:00".
				sTime = tvRemindTime.getText().toString() + ":00";
			}
			
			String sDateTime = String.format("%s %s", sDate, sTime);
			showTimePickerDlg(sDateTime, mTimeSetListener);
		}
		else if (v == okBtn)
		{
			doCreate();
		}
	}
	
	
	private void doCreate() {

		// Content, then date, then time are checked; the first empty one shows its toast and
		// nothing is saved.
		if (this.tipContentEt.getText().toString().trim().equals(""))
		{
			ViewHelper.showToast(CreateTipActivity.this, getString(R.string.msg_input_remind_content));
		}
		else
			if (this.tvRemindDate.getText().toString().equals(""))
			{
				ViewHelper.showToast(CreateTipActivity.this,getString(R.string.msg_input_remind_date));
			}
			else
				if (this.tvRemindTime.getText().toString().equals(""))
				{
					ViewHelper.showToast(CreateTipActivity.this,getString(R.string.msg_input_remind_time));
				}
				else
				{			
					
					// After trimming, every remaining space is removed as well, so " take pill "
					// is stored as "takepill".
					remindInfo.setContent(this.tipContentEt.getText().toString().trim().replace(" ", ""));
					remindInfo.setDate(this.tvRemindDate.getText().toString());
					remindInfo.setTime(this.tvRemindTime.getText().toString());

					// A new reminder is appended and given a key before its alarm is set. An
					// edited one keeps its key and its alarm is set again with the updated fields.
					if (position == -1) {
						DataManager.arrReminds.add(remindInfo);
						
						remindInfo.setKey(getRemindKey(remindInfo));
						Common.setAlarm(getApplicationContext(), remindInfo);
					} else {
						Common.setAlarm(getApplicationContext(), remindInfo);
					}

					ViewHelper.showToast(CreateTipActivity.this,getString(R.string.msg_remind_setted));
					finish();
				}
		
	}

	
	/**
	 * 获取一个提醒的KEY
	 * 
	 * @param remindInfo
	 */
	private int getRemindKey(RemindInfo remindInfo) {

		// Random ints, which may be negative or zero, are drawn until one matches no key in
		// DataManager.arrReminds. Each draw scans the whole list, so the cost grows with the
		// number of reminders.
		Random r = new Random();
		int iKey = 0;

		boolean bExist = true;

		for (; bExist;) {

			iKey = r.nextInt();

			bExist = false;
			for (RemindInfo rinfo : DataManager.arrReminds) {
				if (rinfo.getKey() == iKey) {
					bExist = true;
					break;
				}
			}
		}
		return iKey;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
