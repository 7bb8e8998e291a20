/*
 * Builds a 42-cell month grid, six rows of seven with Monday first, for the month of a given date,
 * and tags each cell with its pregnancy day count. Cells before the first of the month are filled
 * with the previous month's last days, and cells after the month's end with the next month's first
 * days. getCalendar computes three shared fields (month length, weekday of day one, previous
 * month's length) that getweek then reads, so getweek is only valid right after getCalendar. The
 * constructor parses the user's stored date.
 */
package com.norlano.main.warns.otherdays;

import com.norlano.common.Common;
import com.norlano.common.DataManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarLogic {

    private int daysOfMonth = 0; // 当前月的天数
    private int dayOfWeek = 0; // 当月第一天是周几
    private int lastDaysOfMonth = 0; // 上一月的天数

    private boolean isLeapyear = false; // 是否为闰年

    /** 末次月经时间 */
    private Calendar lastDay = Calendar.getInstance();

    public CalendarLogic() {
        Date date = new Date();
        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Expects a "yyyy-MM-dd" string; on a ParseException, date keeps the current moment
            // from new Date().
            date = ft.parse(DataManager.userInfo.getDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        this.lastDay.setTime(date);
    }

    /**
     * 是否为闰年
     *
     */
    public boolean isLeapYear(int year) {
        // Gregorian rule: 2000 is leap because it divides by 400, 1900 is not, and 2024 is leap
        // because it divides by 4 and not by 100.
        return (year % 100 == 0 && year % 400 == 0) || (year % 100 != 0 && year % 4 == 0);
    }

    /**
     * 某月的天数
     *
     * @param month
     *            月份
     * @return
     */
    public int getDaysOfMonth(boolean isLeapyear, int month) {
        // Months outside 1..12 fall through the switch and return 0.
        int daysOfMonth = 0;
        switch (month) {
        case 1:
        case 3:
        case 5:
        case 7:
        case 8:
        case 10:
        case 12:
            daysOfMonth = 31;
            break;
        case 4:
        case 6:
        case 9:
        case 11:
            daysOfMonth = 30;
            break;
        case 2:
            if (isLeapyear) {
                daysOfMonth = 29;
            } else {
                daysOfMonth = 28;
            }
            break;
        }
        return daysOfMonth;
    }

    public int getWeekdayOfMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.set(year, month - 1, 1);
        // Calendar gives Sunday=1 through Saturday=7. Subtracting 1 and mapping 0 to 7 yields
        // Monday=1 through Sunday=7, so a month starting on Sunday gets 7 and its first cell is
        // the seventh column.
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1; // 星期日要弄到最后面去
        if (dayOfWeek == 0) {
            dayOfWeek = 7;
        }
        return dayOfWeek;
    }

    public List<CalendarItem> getCalendar(Calendar date) {

        int year = date.get(Calendar.YEAR);
        int month = date.get(Calendar.MONTH) + 1; // 加 1因为MONTH是从 0开始的

        isLeapyear = isLeapYear(year);
        daysOfMonth = getDaysOfMonth(isLeapyear, month);
        dayOfWeek = getWeekdayOfMonth(year, month);

        // Previous month number, wrapping January (1) round to December (12).
        int temMonth = month - 1;
        if (temMonth == 0) {
            temMonth = 12;
        }
        lastDaysOfMonth = getDaysOfMonth(isLeapyear, temMonth);

        return getweek(date);
    }

    /**
     * 获取日期表格
     *
     * @param date
     * @return
     */
    private List<CalendarItem> getweek(Calendar date) {
        List<CalendarItem> arrDays = new ArrayList<CalendarItem>();
        int nextNum = 1;
        // i runs 1..42, giving six full weeks, enough for a 31-day month starting on Sunday (6
        // padding cells plus 31 days).
        for (int i = 1; i < 43; i++) {
            if (i < dayOfWeek) { // 前一个月
                // Example: the month starts Wednesday (dayOfWeek 3) and the previous month has 31
                // days, so temp = 29; i=1 gives day 30 and i=2 gives day 31.
                int temp = lastDaysOfMonth - dayOfWeek + 1;
                CalendarItem calendar = new CalendarItem();
                Calendar cal = (Calendar) date.clone();
                // The month is moved back first and the day set afterwards, so the date lands in
                // the previous month even when the source day does not exist there.
                cal.add(Calendar.MONTH, -1); // 到上一个月
                cal.set(Calendar.DAY_OF_MONTH, temp + i);
                calendar.setCalendar(cal);
                calendar.setCurrentMonth(false);
                setPregnantDay(calendar, cal);
                calendar.setToday(false);
                arrDays.add(calendar);
            } else if (i < daysOfMonth + dayOfWeek) {// 本月
                CalendarItem calendar = new CalendarItem();
                Calendar cal = (Calendar) date.clone();
                cal.set(Calendar.DAY_OF_MONTH, i - dayOfWeek + 1);
                calendar.setCalendar(cal);
                calendar.setCurrentMonth(true);
                setPregnantDay(calendar, cal);

                Calendar now = Calendar.getInstance();
                // Compares day, month and year against the device clock, so only one cell per grid
                // can be today.
                if (now.get(Calendar.DAY_OF_MONTH) == cal.get(Calendar.DAY_OF_MONTH) //
                        && now.get(Calendar.MONTH) == cal.get(Calendar.MONTH) //
                        && now.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) {
                    calendar.setToday(true);
                } else {
                    calendar.setToday(false);
                }
                arrDays.add(calendar);

            } else { // 下一月
                CalendarItem calendar = new CalendarItem();
                Calendar cal = (Calendar) date.clone();
                cal.add(Calendar.MONTH, 1); // 加一个月
                cal.set(Calendar.DAY_OF_MONTH, nextNum);
                calendar.setCalendar(cal);
                setPregnantDay(calendar, cal);
                calendar.setCurrentMonth(false);
                calendar.setToday(false);
                nextNum++;

                arrDays.add(calendar);
            }
        }
        return arrDays;
    }

    /**
     * 设置孕周信息
     *
     * @param calendar
     * @param cal
     */
    private void setPregnantDay(CalendarItem calendar, Calendar cal) {
        int day = Common.getCurrentDay(cal);
        // Outside 1..280 the cell gets -1, which both MonthAdapter and OtherDayActivity treat as
        // having no pregnancy info.
        if (day > 0 && day <= 280) {
            calendar.setTotalDay(day);
            // 周
            calendar.setPregnantWeek((day - 1) / 7);
            // 天
            int pregnantDay = (day % 7 == 0) ? 7 : day % 7;
            calendar.setPregnantDay(pregnantDay);
        } else {
            calendar.setTotalDay(-1);
        }
    }
}
