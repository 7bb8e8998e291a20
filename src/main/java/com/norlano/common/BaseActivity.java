/*
 * Base activity offering shared helpers: onCreate builds the loading dialog, toast and database
 * helpers and caches the NorlanoApp instance, and the other methods use these fields. The date and
 * time pickers turn text into a Date and pass its fields to custom picker dialogs. The date picker
 * is kept in a field so dismissDatePickerDlg can close it later. Smaller helpers cover network
 * state, the soft keyboard, drawable lookup, phone validation, day-to-week arithmetic and a
 * single-choice list.
 */
package com.norlano.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.app.NorlanoApp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BaseActivity extends Activity {
	public NorlanoApp app;
	public DatePickerDialog pickerDateDlg;
	public TimePickerDialog pickerTimeDlg;
	public Toast toast;
	public MyDatabaseHelper helper;
	private LoadingDialog loadingDialog;
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These must be set before any display or toast helper runs, because those methods
		// delegate straight to them.
		loadingDialog = new LoadingDialog(this);
		toast = new Toast(this);
		// Throws ClassCastException unless the application class is NorlanoApp.
		app = (NorlanoApp) this.getApplicationContext();
		// The helper's constructor copies the bundled database when no copy exists yet, so the
		// first activity created pays that cost inside onCreate.
		helper = new MyDatabaseHelper(this);
	}

	public void findViews() {
	}

	public void bindViews() {
	}

	public void init() {
	}

	// 显示loading dialog
	public void displayLoadingDlg(String sMsg) {
		loadingDialog.displayLoadingDlg(sMsg);
	}

	// 显示loading dialog
	public void displayLoadingDlg(int resId) {
		loadingDialog.displayLoadingDlg(resId);
	}

	// 关闭loading dialog
	public void dismissLoadingDlg() {
		loadingDialog.dismissLoadingDlg();
	}

	/**
	 * 显示一条内容不变的通知
	 */
	public void showTextToast(String msg) {
		toast.showTextToast(msg);
	}

	/**
	 * 显示一条内容不变的通知
	 */
	public void showTextToast(int resId) {
		toast.showTextToast(resId);
	}
	public void showDatePickerDlg(String sDate,
			DatePickerDialog.OnDateSetListener onDateSetListener, int type) {
		Date date = new Date();
		SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
		try {
			date = ft.parse(sDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Date.getYear counts from 1900 and getMonth is zero-based, which is how the month is
		// passed to the picker; if parsing failed, date still holds the current time.
		pickerDateDlg = new MyDatePickerRange(this, onDateSetListener,
				date.getYear() + 1900, date.getMonth(), date.getDate(), type,
				sDate);
		pickerDateDlg.show();
	}

	public void showDatePickerDlg(String sDate,
			DatePickerDialog.OnDateSetListener onDateSetListener) {
		Date date = new Date();
		SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
		try {
			date = ft.parse(sDate);
		} catch (ParseException e) {
			// 无法解析时默认为前一天
			date.setDate(date.getDate()-1);
		}

		// On the fallback path, a day of 0 rolls back, so a failure on the 1st gives the last day
		// of the previous month.
		pickerDateDlg = new MyDatePickerRange(this, onDateSetListener,
				date.getYear() + 1900, date.getMonth(), date.getDate());
		pickerDateDlg.show();
	}
	public String getCurrentTime(){
		Date date = new Date();
		// getMonth is zero-based, so a month of 0 prints as 01.
		return String.format("%04d-%02d-%02d", date.getYear()+1900,
				date.getMonth()+1,date.getDate());
		
	}
	public void showTimePickerDlg(String sTime,
			TimePickerDialog.OnTimeSetListener mTimeSetListener) {
		Date date = new Date();
		SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			date = ft.parse(sTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only the hour and minute come from the parsed value, and true selects 24-hour mode; if
		// parsing fails, the current time is used.
		pickerTimeDlg = new MyTimePicker(this, mTimeSetListener,
				date.getHours(), date.getMinutes(), true, date);

		pickerTimeDlg.show();

	}

	public boolean checkConnected() {
		ConnectivityManager cManager = (ConnectivityManager) this
				.getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo info = cManager.getActiveNetworkInfo();
		// With no active network the result is null, which counts as disconnected.
		return info != null && info.isConnected();
	}
	
	public int getDrawableId(String drawableName){
		// Returns 0 when this package has no drawable with that name.
		int iRes = getResources().getIdentifier(drawableName, "drawable", getPackageName());
		return iRes;
	}
	/**dismiss the InputMethod*/
	public void disInputMethod(){
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		// The window token comes from the focused view, so nothing happens when no view has focus.
		if (imm.isActive() && this.getCurrentFocus() != null) {

		imm.hideSoftInputFromWindow(this.getCurrentFocus().getApplicationWindowToken(), 0);

		}
	}
	
	public int getWeek(int days){
		// Days are 1-based: days 1 to 7 give week 1 and day 8 gives week 2.
		return (days-1)/7+1;
	}
	
	public int getWeekDay(int days){
		// Keeps 1 to 6 as they are and maps multiples of 7 to 7 instead of 0; for example day 14
		// is weekday 7 and day 15 is weekday 1.
		return days % 7 == 0 ? 7:days % 7;
	}
	
	public void dismissDatePickerDlg(){
		if (pickerDateDlg != null && pickerDateDlg.isShowing())
		{
			pickerDateDlg.cancel();
			// Clearing the field makes a repeated call do nothing.
			pickerDateDlg = null;
		}
	}
	
	public boolean checkTelNum(String sTel)
	{
		boolean bRet = true;
		// Only the empty string skips validation; any other value, null included, goes to
		// Common.isTelNum.
		if (null != sTel && sTel.equalsIgnoreCase(""))
		{
			// 空号码视为有效
		}
		else if (! Common.isTelNum(sTel))
		{
			// 提示请输入正确的电话号码
			showTextToast(R.string.msg_telnum_error);
			bRet = false;
		}
		return bRet;
	}
	public void showSelectDlg(String sTitle,final String[] choices,final TextView tv)
	{
		AlertDialog.Builder  builder = new AlertDialog.Builder(this);
		if (sTitle != null)
		{
			builder.setTitle(sTitle);
		}
		// -1 leaves no item preselected; picking an item closes the dialog and copies the choice
		// into tv when tv is given.
		builder.setSingleChoiceItems(choices, -1,
				new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				if (tv != null){
					tv.setText(choices[which]);
				}

			}
		}
		);
		builder.create().show();
	}
	

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
