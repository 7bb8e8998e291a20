/*
 * Wraps a DatePickerDialog that opens on a given date or, when there is none, on today moved by
 * beforeDate years. showDateChooseDialog closes any earlier dialog before building a new one from
 * getDateParam. onDateSet turns the picked fields into a Date and hands it to the ICallback with
 * the request code. Only the first pick is delivered, because the callback is then cleared.
 */
package com.norlano.main.more.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.norlano.util.itf.ICallback;
import com.norlano.util.ui.activity.BaseActivity;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期选择对话框
 *
 */
public class AvgPicker implements DatePickerDialog.OnDateSetListener {

	private static final int BEFORE_20YEAR = 0;

	private DatePickerDialog dateDialog = null;
	private BaseActivity context = null;
	private Date birthday = null;
	private ICallback callback = null;
	private int reqCode = 0;
	/**
	 * Years added to today for the default start date; it is 0 with the first constructor, and
	 * -20, for example, opens twenty years back on the same month and day.
	 */
	private int beforeDate = 0;
	private String title = null;

	public AvgPicker(BaseActivity context, String title, int reqCode, Date birthday ,  ICallback callback){
		this.context  = context;
		this.birthday = birthday;
		this.callback = callback;
		this.reqCode  = reqCode;
		this.title = title;
	}

	public AvgPicker(BaseActivity context, String title, int reqCode, Date birthday  , ICallback callback, int beforeDate){
		this.context    = context;
		this.birthday   = birthday;
		this.callback   = callback;
		this.reqCode    = reqCode;
		this.title = title;
		this.beforeDate = beforeDate;
	}

	public void showDateChooseDialog(){
		// Cancels any open dialog first, so repeated calls don't stack dialogs.
		closeDialog();
		DateParam param = getDateParam();
		dateDialog = new DatePickerDialog(context, this, param.year, param.monthOfYear, param.dayOfMonth);
		dateDialog.setTitle(title);
		dateDialog.show();
	}


	private DateParam getDateParam(){
		int year  = -1;
		int monthOfYear = -1;
		int dayOfMonth  = -1;

		boolean useDefalutDate = true;
		//如果生日不为空，显示生日
		if(birthday != null){
			Calendar cal = Calendar.getInstance();
			cal.setTime(birthday);
			useDefalutDate = false;
			year        = cal.get(Calendar.YEAR);
			// Calendar months are 0-based, which matches DatePickerDialog's monthOfYear argument.
			monthOfYear = cal.get(Calendar.MONTH);
			dayOfMonth  = cal.get(Calendar.DAY_OF_MONTH);
		}

		if(useDefalutDate){
			Calendar calendar = Calendar.getInstance();
			// Used only when birthday is null.
			calendar.add(Calendar.YEAR, beforeDate);
			year    = calendar.get(Calendar.YEAR);
			monthOfYear	= calendar.get(Calendar.MONTH);
			dayOfMonth	= calendar.get(Calendar.DAY_OF_MONTH);
		}

		return new DateParam(year , monthOfYear , dayOfMonth);
	}

	class DateParam{
		public DateParam(int year, int monthOfYear, int dayOfMonth) {
			this.year = year;
			this.monthOfYear = monthOfYear;
			this.dayOfMonth = dayOfMonth;
		}

		public int year  = -1;
		public int monthOfYear = -1;
		public int dayOfMonth  = -1;
	}

	public void closeDialog(){
        // Cancel is skipped while the activity is finishing, but the reference is cleared either
        // way.
        if(dateDialog != null && dateDialog.isShowing() && context != null && !context.isFinishing()){
            dateDialog.cancel();
        }
		dateDialog = null;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		if(callback != null){
			Calendar cal = Calendar.getInstance();
			// set(year, month, day) keeps the current time of day, so the Date carries the present
			// hour and minute.
			cal.set(year, monthOfYear, dayOfMonth);
			birthday = cal.getTime();
			callback.callback(reqCode, birthday);
			// Clearing the callback means later onDateSet calls on this picker reach no one.
			callback = null;
		}
	}
}
