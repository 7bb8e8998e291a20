/*
 * Formats and parses dates with SimpleDateFormat, converting between Date, Calendar and
 * "yyyy-MM-dd" or "yyyyMMdd" strings, and works out dates relative to now. Each call builds its
 * own formatter, so the methods share no state. A null Date or Calendar gives an empty string, and
 * an unparseable string mostly falls back to the current time instead of failing.
 */
package com.norlano.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期相关 yyyy----年 ，MM----月 ，dd----一月中的天 HH----24小时 mm----分钟
 */
public class DateUtil {

    public static final String DATE_FORMA = "yyyy-MM-dd";
    
    
    public static final String DATE_FORMA1 = "yyyyMMdd";

    public static String parseFormat(Date date) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMA);
        return sdf.format(date);
    }
    
    
    public static String parseFormat2yyyyMMdd(Date date) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMA1);
        return sdf.format(date);
    }
    
    /**
     * Turns a dash-separated day into eight digits; any exception while parsing returns null.
     */
    public static String parseFormat2yyyyMMdd(String day) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMA);
        try {
            Date d = sdf.parse(day);
            if (d != null) {
                return parseFormat2yyyyMMdd(d);
            }
        } catch (Exception e) {
        }
        return null;
    }
    public static String parseFormat(Calendar calendar) {
        if (calendar == null) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMA);
        return sdf.format(calendar.getTime());
    }

    /**
     * Goes through parse2Date, so an unparseable string gives a Calendar set to the current time
     * rather than an error.
     */
    public static Calendar parseFormat(String target) {

        Date date = parse2Date(target);// 日期

        Calendar cal = Calendar.getInstance();// 当前日期
        cal.setTime(date);

        return cal;
    }

    public static String getCurrentDate() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMA);
        return format.format(cal.getTime());
    }
    public static String getCurrentDate2yyyMMdd() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMA1);
        return format.format(cal.getTime());
    }
    /**
     * Compares the two yyyy-MM-dd strings as text, which follows date order because the fields are
     * zero-padded and run from year to day. A later time on the same day is not after today, and a
     * null date becomes an empty string and returns false.
     */
    public static boolean isAfterToday(Date targetDate) {
        String target = parseFormat(targetDate);
        String current = getCurrentDate();
        return current.compareTo(target) < 0;
    }

    public static Date parse2Date(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat(DateUtil.DATE_FORMA);
        Date date1 = null;
        try {
            date1 = sdf.parse(date);
        } catch (ParseException e) {
            // An unparseable string yields the current moment instead of an exception.
            date1 = Calendar.getInstance().getTime();
        }
        return date1;
    }

    public static Date parse2Date(String date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date1 = null;
        try {
            date1 = sdf.parse(date);
        } catch (ParseException e) {
            date1 = Calendar.getInstance().getTime();
        }
        return date1;
    }

    /**
     * 获取。。。以后的某天时间
     * 
     * @param afterDay
     *            间隔day
     * @return yyyy-MM-dd
     */
    public static String getAfterDate(int afterDay) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMA);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, afterDay);
        return sdf.format(calendar.getTime());
    }

    /**
     * 格式化秒
     * 
     * @param seconds
     * @return yyyy年MM月dd日 HH:mm
     */
    public static String formatSeconds(long seconds) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        Calendar calendar = Calendar.getInstance();
        // The argument is in seconds, so it is scaled to the milliseconds that Calendar expects.
        calendar.setTimeInMillis(seconds * 1000l);
        return sdf.format(calendar.getTime());
    }
    
    public static String formatSeconds2Day(long seconds) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(seconds * 1000l);
        return sdf.format(calendar.getTime());
    }
    
   /**
    * 
    * @param days ：1- 29
    * @return : 0-10
    */
   public static int getDuringMonth (int days){
       Calendar cal=Calendar.getInstance();//当前日期 
       // Calendar.MONTH runs from 0 for January to 11 for December; only the difference is used,
       // so the offset does not matter.
       int  endMonth=cal.get(Calendar.MONTH);//结束月份
       // Moves back by days from today; the start month is the month of that earlier date.
       cal.add(Calendar.DATE, -days);
       int  startMonth=cal.get(Calendar.MONTH);//起始月份
       // Going back across a year boundary makes the start month larger. For example, with end
       // month 1 and 40 days back landing in month 11, the span is 1+12-11, which gives 2.
       if( endMonth<startMonth){
           endMonth+=12;
       }
    int duringMonth=endMonth-startMonth;
    // Any span of more than 10 month boundaries is reported as 10.
    if(duringMonth>10){
        duringMonth=10;
    }
    return duringMonth;
   }
}
