/*
 * A date picker dialog that snaps the chosen date back into an optional window between minCalendar
 * and maxCalendar. The constructors set the bounds in one of three ways: a default window from 280
 * days ago to yesterday, one side set to the current moment chosen by a type constant, or two
 * "yyyy-MM-dd" strings. On every change, onDateChanged rebuilds the picked day and compares it
 * with each bound that is not null. It re-initialises the picker to that bound's date when the day
 * falls outside the window.
 */
package com.norlano.common;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 获取 日期范围选择器
 *
 */
public class MyDatePickerRange extends DatePickerDialog {
	
	/**
	 * A null bound means that side is not limited; both checks in onDateChanged skip a null field.
	 */
	private Calendar maxCalendar;		// 最大日期
	private Calendar minCalendar; 		// 最小日期
	
	/**
	 * Any type other than these two leaves both bounds null, so no clamping happens.
	 */
	public static final int TYPE_BEFORE_AVAIL = 1000;
	public static final int TYPE_AFTER_AVAIL = 1001;
	
	
	public MyDatePickerRange(Context context, OnDateSetListener callBack,
			int year, int monthOfYear, int dayOfMonth) {
		super(context, callBack, year, monthOfYear, dayOfMonth);
		init();
	}
	
	public MyDatePickerRange(Context context, OnDateSetListener callBack,
			int year, int monthOfYear, int dayOfMonth, int type, String sDate ) {
		super(context, callBack, year, monthOfYear, dayOfMonth);
		
		// The bound keeps the current time of day. For TYPE_BEFORE_AVAIL, today at 00:00 is not
		// after now, so today stays selectable.
		if( type == MyDatePickerRange.TYPE_AFTER_AVAIL){
			minCalendar = Calendar.getInstance();
		}else if ( type == MyDatePickerRange.TYPE_BEFORE_AVAIL ){
			maxCalendar = Calendar.getInstance();
		}
	
	}
	
	public MyDatePickerRange(Context context, OnDateSetListener callBack,
			int year, int monthOfYear, int dayOfMonth, String sMinDate, String sMaxDate) {
		super(context, callBack, year, monthOfYear, dayOfMonth);
			
		// If either string fails to parse, toCalendar returns null and that side is left
		// unbounded.
		maxCalendar = toCalendar(sMaxDate);
		minCalendar = toCalendar(sMinDate);
	}
	
	private void init(){
		maxCalendar = Calendar.getInstance();
		// Calendar.add rolls over months and years; on 1 March this gives the last day of
		// February.
		maxCalendar.add(Calendar.DAY_OF_MONTH, -1);		// 最大日期---昨天
		
		minCalendar  =  Calendar.getInstance();
		minCalendar.add(Calendar.DAY_OF_MONTH, -280);  	// 最小日期
	}
	
	@Override 
	public void onDateChanged(DatePicker view, int year, int month, int day) { 
		if ( view != null ){
			
			if ( maxCalendar != null && isDateAfterMax( view, maxCalendar)){
				view.init(maxCalendar.get(Calendar.YEAR), maxCalendar.get(Calendar.MONTH),  maxCalendar.get( Calendar.DAY_OF_MONTH),  this);
			}
			
			if ( minCalendar != null && isDateBeforeMin( view, minCalendar)){
				view.init(minCalendar.get(Calendar.YEAR), minCalendar.get(Calendar.MONTH),  minCalendar.get( Calendar.DAY_OF_MONTH),  this);
			}
			
		}
	} 
	
	private boolean isDateAfterMax (DatePicker tempView, Calendar calendar)
	{
		Calendar tempCalendar = Calendar.getInstance();
		// The picked day is set to 00:00:00, but set() leaves the milliseconds of the current
		// instant. For example, with max at yesterday 15:00, yesterday 00:00 is not after it,
		// while today is after it and gets clamped.
		tempCalendar.set(tempView.getYear(), tempView.getMonth(), tempView.getDayOfMonth(), 0, 0 ,0);
		
		return (calendar != null ) ? tempCalendar.after(calendar) : false;
	}
	
	private boolean isDateBeforeMin (DatePicker tempView, Calendar calendar)
	{
		Calendar tempCalendar = Calendar.getInstance();
		tempCalendar.set(tempView.getYear(), tempView.getMonth(), tempView.getDayOfMonth(), 0, 0 ,0);
		
		return (calendar != null ) ? tempCalendar.before(calendar) : false;
	}
	
	
	/**
	 * Parses with pattern yyyy-MM-dd, so the result is midnight of that date; it returns null when
	 * a ParseException is thrown.
	 */
	private Calendar toCalendar(String sDate){
        Calendar cal=Calendar.getInstance(); 
        Date date=new Date();
        SimpleDateFormat ft=new SimpleDateFormat("yyyy-MM-dd");
        try{
                date=ft.parse(sDate);
                cal.setTime(date); 
        }catch(ParseException e){
        	e.printStackTrace();
        	cal = null;
        }
        return cal;
	}
	
}
