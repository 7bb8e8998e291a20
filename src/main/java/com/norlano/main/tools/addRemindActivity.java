/*
 * A screen that creates a new reminder or edits an existing one, in the shared
 * DataManager.arrReminds list. The "remind_position" extra chooses the mode: -1 (or absent) means
 * add, and any other value edits that entry in place. Date and time come from picker dialogs whose
 * listeners write "yyyy-MM-dd" and "HH:mm" text into the two TextViews. Those texts are the source
 * of truth when the reminder is saved. Confirm checks the content, then the date, then the time.
 * It copies them into remindInfo, gives a new reminder a unique random key, and schedules its
 * alarm through Common.setAlarm.
 */
package com.norlano.main.tools;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.norlano.R;
import com.norlano.common.BaseActivity;
import com.norlano.common.Common;
import com.norlano.common.DataManager;
import com.norlano.common.MyDatePickerRange;
import com.norlano.model.RemindInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * 创建提醒
 */
public class addRemindActivity extends BaseActivity implements View.OnClickListener
{
	private ImageButton	 btnBack;				 // 后退按钮
	private Button		 btnAddConfirm; // 确定按钮
	private Button		 btnRemindDate; // 选取提醒的日期按钮
	private Button		 btnRemindTime; // 选取提醒的时间按钮
	private EditText	 etRemindContent; // 提醒事件的编辑框
	private TextView	 tvRemindDate;   // 提醒事件的日期
	private TextView	 tvRemindTime;   // 提醒事件的时间
	private RemindInfo	 remindInfo;     // 提醒事件
	/**
	 * -1 means a new reminder. Otherwise it is an index into DataManager.arrReminds.
	 */
	private int			 position;		 // 提醒事件在列表中的位置
	
	/** 对话框日期改变响应事件 */
	DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener()
														 {
															 public void onDateSet(
																	 DatePicker view,
																	 int year,
																	 int month,
																	 int day)
															 {
																 System.out.println(year + "-"
																		 + month + "-" + day);
																 // The picker's month is zero-based, so month 0 is
																 // shown as "01". The text is zero-padded to
																 // "yyyy-MM-dd" so that the time listener can parse
																 // it back.
																 tvRemindDate.setText(String
																		 .format("%04d-%02d-%02d",
																				 year,
																				 month + 1,
																				 day));
															 }
														 };
	
														 /** 对话框时间改变响应事件 */
														 private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener()
														 {
															 
															 @SuppressWarnings("deprecation")
															 public void onTimeSet(
																	 TimePicker view,
																	 int hourOfDay,
																	 int minute)
															 {
																 // Both dates start as the current moment. Only the
																 // hour and minute of dateToSet are replaced, so it
																 // means "today at the chosen time".
																 Date now = new Date();
																 Date dateToSet = new Date();
																 dateToSet.setHours(hourOfDay);
																 dateToSet.setMinutes(minute);
																 Date date = new Date();
																 SimpleDateFormat ft = new SimpleDateFormat(
																		 "yyyy-MM-dd");
																 try
																 {
																	 // If the date text is empty or unparseable, the
																	 // exception is printed and date stays as now, so the
																	 // past-time check below applies as if today were
																	 // chosen.
																	 date = ft.parse(tvRemindDate
																			 .getText().toString()
																			 .trim());
																 }
																 catch (ParseException e)
																 {
																	 e.printStackTrace();
																 }
																 // Past times are rejected only when the chosen date
																 // is today. Any later date accepts every time.
																 if (date.getYear() == now.getYear()
																		 && date.getMonth() == now
																				 .getMonth()
																		 && date.getDate() == now
																				 .getDate())
																 {
																	 // For example, at 14:30 picking 14:10 gives a
																	 // negative difference, so a toast is shown and the
																	 // time text is left unchanged. Picking the current
																	 // minute is accepted.
																	 if (dateToSet.getTime()
																			 - now.getTime() < 0)
																	 {
																		 showTextToast("不能选择过去的时间");
																		 return;
																	 }
																 }
																 tvRemindTime.setText(String
																		 .format("%02d:%02d",
																				 hourOfDay, minute));
																 
															 }
														 };
														 
														 @Override
														 protected void onCreate(
																 Bundle savedInstanceState)
														 {
															 super.onCreate(savedInstanceState);
															 setContentView(R.layout.ac_main_tools_remind_add);
															 findViews();
															 bindViews();
															 init();
														 }
														 
														 @Override
														 public void findViews()
														 {
															 btnBack = (ImageButton) findViewById(R.id.ac_remind_add_back);
															 btnAddConfirm = (Button) findViewById(R.id.btn_add_remind_confirm);
															 btnRemindDate = (Button) findViewById(R.id.btn_remind_change_date);
															 btnRemindTime = (Button) findViewById(R.id.btn_remind_change_time);
															 etRemindContent = (EditText) findViewById(R.id.et_remind_content);
															 tvRemindDate = (TextView) findViewById(R.id.tv_remind_date);
															 tvRemindTime = (TextView) findViewById(R.id.tv_remind_time);
														 }
														 
														 @Override
														 public void bindViews()
														 {
															 btnBack.setOnClickListener(this);
															 btnAddConfirm.setOnClickListener(this);
															 btnRemindDate.setOnClickListener(this);
															 btnRemindTime.setOnClickListener(this);
														 }
														 
														 @Override
														 public void init()
														 {
															 // A missing extra gives -1, so the page opens in add
															 // mode.
															 position = getIntent().getIntExtra(
																	 "remind_position", -1);
															 if (position >= 0)
															 {
																 // Edit mode keeps a reference to the list's own
																 // object, so the setters on confirm change the
																 // stored reminder directly.
																 remindInfo = DataManager.arrReminds
																		 .get(position);
																 etRemindContent
																		 .setText(remindInfo
																				 .getContent());
																 tvRemindDate
																		 .setText(remindInfo.getDate());
																 tvRemindTime
																		 .setText(remindInfo.getTime());
															 }
															 else
															 {
																 remindInfo = new RemindInfo();
																 etRemindContent.setText("");
																 tvRemindDate.setText("");
																 tvRemindTime.setText("");
															 }
														 }
														 
														 @Override
														 public void onClick(View v)
														 {
															 switch (v.getId())
															 {
																 case R.id.ac_remind_add_back:
																	 finish();
																	 break;
																 case R.id.btn_remind_change_date:
																	 showDatePickerDlg(tvRemindDate
																			 .getText().toString(),
																			 onDateSetListener, MyDatePickerRange.TYPE_AFTER_AVAIL);
																	 break;
																 case R.id.btn_remind_change_time:
																	 // 传入时间参数
																	 String sDate = "0000-00-00";
																	 if (!tvRemindDate.getText()
																			 .toString().equals(""))
																	 {
																		 sDate = tvRemindDate
																				 .getText()
																				 .toString();
																	 }
																	 String time = "00-00-00";
																	 if (!tvRemindTime.getText()
																			 .toString().equals(""))
																	 {
																		 time = tvRemindTime
																				 .getText()
																				 .toString() + ":00";
																	 }
																	 String sTime = String.format(
																			 "%s %s", sDate, time);
																	 showTimePickerDlg(sTime,
																			 mTimeSetListener);
																	 break;
																 case R.id.btn_add_remind_confirm:
																	 // Only the first missing field is reported, in the
																	 // order content, date, time.
																	 if (etRemindContent.getText()
																			 .toString().trim()
																			 .equals(""))
																	 {
																		 showTextToast(R.string.msg_input_remind_content);
																	 }
																	 else if (tvRemindDate.getText()
																			 .toString()
																			 .equals(""))
																	 {
																		 showTextToast(R.string.msg_input_remind_date);
																	 }
																	 else if (tvRemindTime.getText()
																			 .toString()
																			 .equals(""))
																	 {
																		 showTextToast(R.string.msg_input_remind_time);
																	 }
																	 else
																	 {
																		 // Every space is removed, not just the outer ones,
																		 // so "buy milk" is saved as "buymilk".
																		 remindInfo.setContent(etRemindContent
																				 .getText()
																				 .toString().trim()
																				 .replace(" ", ""));
																		 remindInfo.setDate(tvRemindDate
																				 .getText()
																				 .toString());
																		 remindInfo.setTime(tvRemindTime
																				 .getText()
																				 .toString());
																		 
																		 // A new reminder is appended first and then given a
																		 // key, so the alarm is set with the unique key.
																		 if (position == -1)
																		 {
																			 DataManager.arrReminds
																					 .add(remindInfo);
																			 remindInfo
																					 .setKey(getRemindKey(remindInfo));
																			 Common.setAlarm(
																					 getApplicationContext(),
																					 remindInfo);
																		 }
																		 else
																		 {
																			 // 如果修改了提醒，则重新设置定时提醒
																			 Common.setAlarm(
																					 getApplicationContext(),
																					 remindInfo);
																		 }
																		 // The list page reloads its view in onResume once
																		 // this page finishes.
																		 showTextToast(R.string.msg_remind_setted);
																		 finish();
																	 }
																	 break;
																 default:
																	 break;
															 }
														 }
														 
														 /**
														  * Draws random ints, which may be negative or zero,
														  * and redraws until none of the keys already in
														  * DataManager.arrReminds equals the draw. The key
														  * then serves as both the notification id and the
														  * PendingIntent request code.
														  */
														 private int getRemindKey(RemindInfo remindInfo)
														 {
															 Random random = new Random();
															 int iKey = 0;
															 boolean bExist = true;
															 
															 while (bExist)
															 {
																 iKey = random.nextInt();
																 bExist = false;
																 for (RemindInfo info : DataManager.arrReminds)
																 {
																	 if (info.getKey() == iKey)
																	 {
																		 bExist = true;
																		 break;
																	 }
																 }
															 }
															 return iKey;
														 }
														 
														 @Override
														 protected void onDestroy()
														 {
															 super.onDestroy();
														 }
}
