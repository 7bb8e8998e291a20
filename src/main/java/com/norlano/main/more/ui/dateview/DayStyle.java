package com.norlano.main.more.ui.dateview;

import android.graphics.Color;

import java.util.Calendar;

/**
 * Weekday order, names and colours of the month grid.
 */
public class DayStyle {

	private static final String[] WEEKDAY_NAMES = { "日", "一", "二", "三", "四", "五", "六" };

	/**
	 * The Calendar.DAY_OF_WEEK shown in grid column index (0..6) when the week starts on
	 * firstDayOfWeek: with Calendar.SUNDAY, column 0 is SUNDAY and column 6 SATURDAY.
	 */
	public static int getWeekDay(int index, int firstDayOfWeek) {
		return (firstDayOfWeek - Calendar.SUNDAY + index) % 7 + Calendar.SUNDAY;
	}

	/** Short Chinese name of a Calendar.DAY_OF_WEEK, e.g. "日" for SUNDAY. */
	public static String getWeekDayName(int calendarWeekDay) {
		return WEEKDAY_NAMES[(calendarWeekDay - Calendar.SUNDAY + 7) % 7];
	}

	/** Text colour of a day number: weekends and holidays are told apart from working days. */
	public static int getTextColor(boolean holiday) {
		return holiday ? Color.rgb(0x9A, 0x00, 0x36) : Color.rgb(0x20, 0x20, 0x20);
	}

	/** Text colour of a weekday name on the grid's dark background. */
	public static int getHeaderTextColor(boolean weekend) {
		return weekend ? Color.rgb(0xFF, 0xC8, 0xDC) : Color.WHITE;
	}

}
