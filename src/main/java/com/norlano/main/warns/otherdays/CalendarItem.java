/*
 * Holds the data for one cell of the month grid: its calendar date, whether it belongs to the
 * shown month, whether it is today, and the pregnancy progress for that date. CalendarLogic fills
 * each item and MonthAdapter reads it to draw the cell.
 */
package com.norlano.main.warns.otherdays;

import java.util.Calendar;

public class CalendarItem {

    /** 是否当前月 */
    private boolean isCurrentMonth;
    /** 是否当前天 */
    private boolean isToday;

    private int year;
    private int month;
    private int day;

    /**
     * Only set when totalDay lies in 1..280; otherwise they stay 0.
     */
    private int pregnantWeek;
    private int pregnantDay;

    /**
     * Pregnancy day count for this date, in 1..280, or -1 when the date falls outside that range;
     * MonthAdapter shows pregnancy text only when it is positive.
     */
    private int totalDay;

    public int getTotalDay() {
        return totalDay;
    }

    public void setTotalDay(int totalDay) {
        this.totalDay = totalDay;
    }

    public boolean isCurrentMonth() {
        return isCurrentMonth;
    }

    public void setCurrentMonth(boolean isCurrentMonth) {
        this.isCurrentMonth = isCurrentMonth;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getPregnantWeek() {
        return pregnantWeek;
    }

    public void setPregnantWeek(int pregnantWeek) {
        this.pregnantWeek = pregnantWeek;
    }

    public int getPregnantDay() {
        return pregnantDay;
    }

    public void setPregnantDay(int pregnantDay) {
        this.pregnantDay = pregnantDay;
    }

    public boolean isToday() {
        return isToday;
    }

    public void setToday(boolean isToday) {
        this.isToday = isToday;
    }

    /**
     * Month is stored 1-based, so Calendar.MONTH 0 (January) becomes 1; flags and pregnancy fields
     * are left untouched.
     */
    public void setCalendar(Calendar cal) {
        this.year = cal.get(Calendar.YEAR);
        this.month = cal.get(Calendar.MONTH) + 1;
        this.day = cal.get(Calendar.DAY_OF_MONTH);
    }

}
