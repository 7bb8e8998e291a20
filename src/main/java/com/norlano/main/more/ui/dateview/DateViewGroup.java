package com.norlano.main.more.ui.dateview;

import android.content.Context;
import android.widget.LinearLayout;

import com.norlano.main.more.ui.dateview.DateWidgetView.DateRange;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 日历(多个月)
 * 
 */
public class DateViewGroup extends LinearLayout {
	private Context context = null;
	//起始月
	private Calendar startMonth = null;
	//日期范围列表
	private ArrayList<DateRange> rangeList = null;
	//共显示几个月
	private int duringMonth = 1;
	
	public DateViewGroup(Context context, Calendar startMonth,ArrayList<DateRange> rangeList,int duringMonth) {
		super(context);
		this.context = context;
		this.startMonth = startMonth;
		this.rangeList = rangeList;
		this.duringMonth = duringMonth;
		initUI();
	}
	
	/**
	 * Stacks one month view per month, beginning with startMonth's month.
	 */
	private void initUI(){
		this.setOrientation(LinearLayout.VERTICAL);
		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		int month = startMonth.get(Calendar.MONTH);
		
		for(int i = 0;i < duringMonth;i++){
			// Each month gets its own clone because DateWidgetView moves its calendar back to the
			// start of its grid.
			Calendar tempCal1 = (Calendar) startMonth.clone();
			// Calendar is lenient by default, so month 12 rolls over to January of the next year.
			// The day is set to 1 first, so a start on the 29th-31st does not roll past a short month.
			tempCal1.set(Calendar.DAY_OF_MONTH, 1);
			tempCal1.set(Calendar.MONTH,month+i);
			DateWidgetView dateView = new DateWidgetView(context,tempCal1,rangeList);
			this.addView(dateView.getRootView());
		}
		
	}
}
