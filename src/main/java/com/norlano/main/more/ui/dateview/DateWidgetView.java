/*
 * Builds a one-month calendar view: init inflates the layout, shows the year-month title and
 * registers for layout callbacks, because the grid's cell width depends on the root view's
 * measured width. On the first layout pass it moves calStartDate back to the start of its week and
 * builds a weekday header plus six rows of seven cells. It then fills all 42 cells with
 * consecutive dates, coloring each by the first DateRange that contains it. The days list is the
 * shared state: generateCalendarRow appends cells in display order, and updateCalendar walks them
 * in that same order.
 */
package com.norlano.main.more.ui.dateview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.util.CommonMethod;
import com.norlano.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;

public class DateWidgetView implements ViewTreeObserver.OnGlobalLayoutListener {
	private LinearLayout layContent = null;
	private ArrayList<DateWidgetDayCell> days = new ArrayList<DateWidgetDayCell>();
	public Calendar calStartDate = null; // 当前显示的日历的日期

	private Calendar calCalendar = Calendar.getInstance();
	private int iMonthViewCurrentMonth = 0;
	private int iMonthViewCurrentYear = 0;
	private int iFirstDayOfWeek = Calendar.SUNDAY;
	private int Cell_Width = 0;
	/**
	 * onGlobalLayout runs on every layout pass; this flag makes the grid get built and added only
	 * once.
	 */
	private boolean isLoadded = false;
	TextView titleTv = null;
	Calendar startDate = null; // 起始具体日期
	Calendar endDate = null; // 结束具体日期
	int dayvalue = -1;// 记录选择的日期值
	private Context context = null;
	private LinearLayout rootView = null;

	private ArrayList<DateRange> rangeList = null;
	
	
	/**
	 * 创建一个日历插件
	 * @param context 上下文
	 * @param calStartDate 该月历的起始月(以1日为起始日期)
	 * @param rangeList 日期范围相关定义
	 */
	public DateWidgetView(Context context,Calendar calStartDate,ArrayList<DateRange> rangeList) {
		this.context = context;
		this.calStartDate = calStartDate;
		this.rangeList = rangeList;
		init();
	}
	
	private void init(){
		rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.calendar_main, null);
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);

		titleTv = (TextView) rootView.findViewById(R.id.Top_Date);
		 
		// titleTv must already be found, since this writes to it; month index 2 of year Y shows as
		// "Y-3".
		UpdateCurrentMonthDisplay();
		
		startDate = GetStartDate();
		endDate = GetEndDate(startDate);
	}
	
	@Override
	public void onGlobalLayout() {
		if (!isLoadded) {
			isLoadded = true;
			int padding = 6;
			// Integer division plus one rounds the cell width up, e.g. a width of 706 gives
			// (706-6)/7+1 = 101.
			Cell_Width = (rootView.getWidth() - padding) / 7+1;
			createDateWidget();
		}
	}
	
	private void createDateWidget(){
		calStartDate = getCalendarStartDate();
		// The cells must exist before updateCalendar runs, because it fills them through the days
		// list.
		rootView.addView(generateCalendarMain());
		DateWidgetDayCell daySelected = updateCalendar();
		if(null!=daySelected){
			daySelected.requestFocus();
		}
	}
	
	public View getRootView(){
		return rootView;
	}
	
	
	protected String GetDateShortString(Calendar date) {

		String returnString = "";
		returnString += date.get(Calendar.YEAR) + "/";
		returnString += (date.get(Calendar.MONTH) + 1) + "/";
		returnString += date.get(Calendar.DAY_OF_MONTH);
		return returnString;
	}

	/**
	 * Works on midnight clones so the caller's calendars are untouched and time of day is ignored;
	 * the result is positive when now is after returnDate, e.g. 3 days later gives 3.
	 */
	private int GetNumFromDate(Calendar now, Calendar returnDate) {

		Calendar cNow = (Calendar) now.clone();
		Calendar cReturnDate = (Calendar) returnDate.clone();
		setTimeToMidnight(cNow);
		setTimeToMidnight(cReturnDate);

		long todayMs = cNow.getTimeInMillis();
		long returnMs = cReturnDate.getTimeInMillis();
		long intervalMs = todayMs - returnMs;
		return millisecondsToDays(intervalMs);
	}

	private int millisecondsToDays(long intervalMs) {
		// The long division truncates before Math.round sees it, so any partial day has already
		// been dropped.
		return Math.round(intervalMs / (1000 * 60 * 60 * 24));
	}

	private void setTimeToMidnight(Calendar calendar) {
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
	}

	private LinearLayout createLayout(int iOrientation) {
		LinearLayout lay = new LinearLayout(context);
		lay.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		lay.setOrientation(iOrientation);
		return lay;
	}

	/*
	 * 这是添加的星期名称
	 */
	private View generateCalendarHeader() {
		LinearLayout layRow = createLayout(LinearLayout.HORIZONTAL);
		for (int iDay = 0; iDay < 7; iDay++) {
			DateWidgetDayHeader day = new DateWidgetDayHeader(context, Cell_Width, CommonMethod.dip2px(context, 18));
			int iWeekDay = DayStyle.getWeekDay(iDay, iFirstDayOfWeek);
			day.setData(iWeekDay);
			layRow.addView(day);
		}
		return layRow;
	}

	private View generateCalendarMain() {
		layContent = createLayout(LinearLayout.VERTICAL);
		layContent.setBackgroundColor(context.getResources().getColor(R.color.C_6A6D8C));
		layContent.addView(generateCalendarHeader());
		// Clearing keeps the indices in days aligned with the cells of this grid only, which makes
		// 42 after the six rows.
		days.clear();

		// Six weeks always fit a month: 31 days starting on the last weekday of a week need 1 + 30
		// days, spanning six rows.
		for (int iRow = 0; iRow < 6; iRow++) {
			layContent.addView(generateCalendarRow());
		}
		return layContent;
	}

	private View generateCalendarRow() {
		LinearLayout layRow = createLayout(LinearLayout.HORIZONTAL);

		int height = CommonMethod.dip2px(context, 18);

		for (int iDay = 0; iDay < 7; iDay++) {
			DateWidgetDayCell dayCell = new DateWidgetDayCell(context, Cell_Width, height);
			days.add(dayCell);
			layRow.addView(dayCell);
		}
		return layRow;
	}

	private Calendar getCalendarStartDate() {
		calStartDate.setFirstDayOfWeek(iFirstDayOfWeek);

		UpdateStartDateForMonth();
		return calStartDate;
	}

	private void UpdateStartDateForMonth() {
		// Month and year are captured before stepping back, because the step can move into the
		// previous month; each cell compares its month with iMonthViewCurrentMonth.
		iMonthViewCurrentMonth = calStartDate.get(Calendar.MONTH);
		iMonthViewCurrentYear = calStartDate.get(Calendar.YEAR);

		calStartDate.set(Calendar.DATE, 1);
		calStartDate.set(Calendar.HOUR_OF_DAY, 0);
		calStartDate.set(Calendar.MINUTE, 0);
		calStartDate.set(Calendar.SECOND, 0);

		UpdateCurrentMonthDisplay();

		// 回退到该月1日所在周的第一天
		int iDay = 0;
		int iStartDay = iFirstDayOfWeek;
		if (iStartDay == Calendar.MONDAY) {
			iDay = calStartDate.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY;
			if (iDay < 0)
				iDay = 6;
		}

		// iFirstDayOfWeek is Sunday, so this branch applies: a month starting on Wednesday gives 4
		// - 1 = 3, moving back three days to Sunday.
		if (iStartDay == Calendar.SUNDAY) {
			iDay = calStartDate.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
			if (iDay < 0)
				iDay = 6;
		}
		// On a lenient Calendar, adding to DAY_OF_WEEK shifts the whole date by that many days,
		// crossing month and year boundaries as needed.
		calStartDate.add(Calendar.DAY_OF_WEEK, -iDay);
	}

	// 添加日历中的日子
	private DateWidgetDayCell updateCalendar() {
		DateWidgetDayCell daySelected = null;
		// A separate calendar steps through the dates so calStartDate keeps the first displayed
		// day.
		calCalendar.setTimeInMillis(calStartDate.getTimeInMillis());
		for (int i = 0; i < days.size(); i++) {

			int iYear = calCalendar.get(Calendar.YEAR);
			int iMonth = calCalendar.get(Calendar.MONTH);
			int iDay = calCalendar.get(Calendar.DAY_OF_MONTH);
			int iDayOfWeek = calCalendar.get(Calendar.DAY_OF_WEEK);
			DateWidgetDayCell dayCell = days.get(i);

			boolean bToday = false;

			boolean bHoliday = false;
			// Saturdays, Sundays and January 1 are flagged as holidays for each cell's display.
			if (iDayOfWeek == Calendar.SATURDAY || iDayOfWeek == Calendar.SUNDAY) {
				bHoliday = true;
			}
			if (iMonth == Calendar.JANUARY && iDay == 1) {
				bHoliday = true;
			}

			boolean bSelected = false;
			dayCell.setSelected(bSelected);

			dayCell.setData(iYear, iMonth, iDay, bToday, bHoliday, iMonthViewCurrentMonth, getCellBg(calCalendar));
			// One day per cell, so the 42 cells show consecutive dates.
			calCalendar.add(Calendar.DATE, 1);
		}
		layContent.invalidate();
		return daySelected;
	}

	// 顶部的标识年，月的标题。
	private void UpdateCurrentMonthDisplay() {
		String dateTime = calStartDate.get(Calendar.YEAR) + "-" + (calStartDate.get(Calendar.MONTH) + 1);
		titleTv.setText(dateTime);
	}

	/**
	 * Takes the first day of the current month back to the Monday of its week; if the month begins
	 * on Sunday, 1 - 2 = -1 becomes 6 days back.
	 */
	public Calendar GetStartDate() {
		Calendar cal_Now = Calendar.getInstance();
		cal_Now.set(Calendar.DATE, 1);
		cal_Now.set(Calendar.HOUR_OF_DAY, 0);
		cal_Now.set(Calendar.MINUTE, 0);
		cal_Now.set(Calendar.SECOND, 0);

		cal_Now.setFirstDayOfWeek(Calendar.MONDAY);
		int iDay = cal_Now.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY;
		if (iDay < 0)
			iDay = 6;
		cal_Now.add(Calendar.DAY_OF_WEEK, -iDay);
		return cal_Now;
	}

	public Calendar GetEndDate(Calendar startDate) {
		Calendar cal_Now = Calendar.getInstance();
		cal_Now = (Calendar) startDate.clone();
		// Adding 41 days makes the span 42 days inclusive, one per grid cell.
		cal_Now.add(Calendar.DAY_OF_MONTH, 42 - 1);
		return cal_Now;
	}

	class Pre_MonthOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
		}
	}

	class Next_MonthOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
		}
	}

	/**
	 * 获取日期在特殊日期范围内的背景色，没有则用默认背景色
	 * 
	 * @param cal
	 * @return
	 */
	private int getCellBg(Calendar cal) {
		// Ranges are tested in list order, so when ranges overlap, the first match decides the
		// color.
		String date = DateUtil.parseFormat(cal);
		if (rangeList != null) {
			for (DateRange range : rangeList) {
				if (range.exist(date)) {
					return range.getBgColor();
				}
			}
		}
		// Used when rangeList is null or no range contains the date.
		return R.color.C_B9CC7B;
	}

	/**
	 * 日期范围定义
	 * 
	 */
	public static class DateRange {
		/**安全期 1*/
		public final static int DATETYPE_SAFE = 1;
		/**月经期 2*/
		public final static int DATETYPE_YUEJIN = 2;
		/**排卵期 3*/
		public final static int DATETYPE_PL = 3;
		
		
		//起始日期
		private String startDate = null;
		//结束日期
		private String endDate = null;
		//日期类型1:安全期;2:月经期;3:排卵期
		private int dateType = 0;

		public DateRange(String startDate, String endDate,int dateType) {
			this.startDate = startDate;
			this.endDate = endDate;
			this.dateType = dateType;
		}

		public String getEndDate() {
			return endDate;
		}

		public String getStartDate() {
			return startDate;
		}

		/**
		 * 日期是否在范围内
		 * 
		 * @param targetDate
		 * @return
		 */
		public boolean exist(String targetDate) {
			// Both ends are inclusive and a null target is never in range; comparing strings only
			// follows date order when every date string has the same fixed-width format, and
			// startDate and endDate must be non-null.
			return targetDate != null && targetDate.compareTo(startDate) >= 0 && targetDate.compareTo(endDate) <= 0;
		}
		
		/**
		 * 日期类型背景颜色
		 * @return
		 */
		public int getBgColor(){
			int color = R.color.C_B9CC7B;
			// Safe-period and unknown types keep the default color, the same one used outside all
			// ranges.
			switch(dateType){
			case DATETYPE_YUEJIN:
				color = R.color.C_795DE5;
				break;
			case DATETYPE_PL:
				color = R.color.C_E67FEC;
				break;
			}
			
			return color;
			
		}

	}
}
