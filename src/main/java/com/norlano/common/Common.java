/*
 * Shared helpers for pregnancy dates, reminder alarms and app-private files. The day count and the
 * due date both read yyyy-MM-dd through parseDate. getPregnantDay compares calendar-day numbers
 * built in UTC, so local time zones and daylight saving cannot shift the count. setAlarm and
 * cancelAlarm build the same PendingIntent from the reminder's key, so a cancel matches the alarm
 * that was set.
 */
package com.norlano.common;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.norlano.main.tools.AlarmReciever;
import com.norlano.model.RemindInfo;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 公共方法：孕期天数与预产期、提醒闹钟、应用私有文件等。
 */
public class Common {
	/** 孕期总天数 */
	private static final int PREGNANT_DAYS = 280;
	private static final long MILLIS_PER_DAY = 24L * 60 * 60 * 1000;

	/**
	 * 末次月经到今天的孕期天数，末次月经当天为第1天。
	 * 
	 * @param sLastDate
	 *            末次月经 yyyy-MM-dd
	 * @return 天数；日期无法解析时为0
	 */
	public static int getDaysBetweenTwoDates(String sLastDate) {
		return getPregnantDay(sLastDate, Calendar.getInstance());
	}

	/**
	 * 末次月经（当前用户的）到指定日期的孕期天数，末次月经当天为第1天。
	 */
	public static int getCurrentDay(Calendar cal) {
		// Uses the last period date held in DataManager.userInfo.
		return getPregnantDay(DataManager.userInfo.getDate(), cal);
	}

	private static int getPregnantDay(String sLastDate, Calendar cal) {
		Date lastDate = parseDate(sLastDate);
		if (lastDate == null) {
			return 0;
		}
		Calendar last = Calendar.getInstance();
		last.setTime(lastDate);
		// Counts inclusively: a cal nine calendar days after the last period gives 9 + 1 = 10, the
		// same day gives 1, and an earlier cal gives zero or less.
		return (int) (getDayNumber(cal) - getDayNumber(last)) + 1;
	}

	/** 日历日期的序号（与时区和夏令时无关） */
	private static long getDayNumber(Calendar cal) {
		// Rebuilding the same year, month and day at UTC midnight and dividing by a day's
		// milliseconds gives a whole-day index. The 23- or 25-hour local days around daylight
		// saving changes do not affect it.
		Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		utc.clear();
		utc.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
		return utc.getTimeInMillis() / MILLIS_PER_DAY;
	}

	private static Date parseDate(String sDate) {
		if (sDate == null) {
			return null;
		}
		try {
			// A fresh formatter is built on each call. parse(String) reads from the start and may
			// ignore trailing text, and its default lenient mode rolls out-of-range fields over.
			return new SimpleDateFormat("yyyy-MM-dd").parse(sDate);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * 预产期 = 末次月经 + 280天。
	 * 
	 * @param sLastDate
	 *            末次月经 yyyy-MM-dd
	 * @return 预产期 yyyy-MM-dd；日期无法解析时为 ""
	 */
	public static String getBirthDay(String sLastDate) {
		Date lastDate = parseDate(sLastDate);
		if (lastDate == null) {
			return "";
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(lastDate);
		cal.add(Calendar.DAY_OF_MONTH, PREGNANT_DAYS);
		return new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
	}

	/** 是否手机号码（1开头的11位数字） */
	public static boolean isTelNum(String sTel) {
		return sTel != null && sTel.matches("1\\d{10}");
	}

	/** Bitmap 转为 Drawable，null 仍为 null */
	public static Drawable convertBitmap2Drawable(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		return new BitmapDrawable(bitmap);
	}

	/** 按名称取 drawable 的资源id，没有时为0 */
	public static int getDrawableId(Context context, String drawableName) {
		return context.getResources().getIdentifier(drawableName, "drawable",
				context.getPackageName());
	}

	/**
	 * 在提醒的日期和时间发出广播给 AlarmReciever（action "1"，extra "remind_key"）。
	 * 每个 key 一个 PendingIntent，再次设置会替换原来的闹钟。
	 */
	public static void setAlarm(Context context, RemindInfo remindInfo) {
		Date time;
		try {
			// Date and time are joined as "yyyy-MM-dd HH:mm" and read in the device's time zone; a
			// reminder that does not parse sets no alarm.
			time = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(remindInfo.getDate() + " "
					+ remindInfo.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
			return;
		}
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		PendingIntent pi = getAlarmIntent(context, remindInfo.getKey());
		// From KitKat on, set() may be delivered late as part of a batch, so setExact keeps the
		// reminder on time; RTC_WAKEUP also wakes the device.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			am.setExact(AlarmManager.RTC_WAKEUP, time.getTime(), pi);
		} else {
			am.set(AlarmManager.RTC_WAKEUP, time.getTime(), pi);
		}
	}

	/** 取消提醒的闹钟 */
	public static void cancelAlarm(Context context, RemindInfo remindInfo) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		PendingIntent pi = getAlarmIntent(context, remindInfo.getKey());
		am.cancel(pi);
		pi.cancel();
	}

	private static PendingIntent getAlarmIntent(Context context, int key) {
		Intent intent = new Intent(context, AlarmReciever.class);
		intent.setAction("1");
		intent.putExtra(DataManager.REMIND_KEY, key);
		// The key is the request code, so each reminder gets its own PendingIntent;
		// FLAG_UPDATE_CURRENT refreshes the extras of an existing one.
		return PendingIntent.getBroadcast(context, key, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/** 写入应用私有文件（UTF-8），覆盖原内容 */
	public static void writeFileData(String fileName, String data, Context context) {
		FileOutputStream fout = null;
		try {
			fout = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			fout.write(data.getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fout != null) {
				try {
					fout.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/** 读取应用私有文件（UTF-8），文件不存在或出错时为 "" */
	public static String readFileData(String fileName, Context context) {
		String sResult = "";
		FileInputStream fin = null;
		try {
			fin = context.openFileInput(fileName);
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = 0;
			// Reads in 1 KB chunks until the end of the stream. The whole byte array is then
			// decoded at once, so multi-byte UTF-8 characters split across chunks stay intact.
			while ((len = fin.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
			sResult = new String(outStream.toByteArray(), "UTF-8");
		} catch (Exception e) {
			// 文件不存在
		} finally {
			if (fin != null) {
				try {
					fin.close();
				} catch (Exception e) {
				}
			}
		}
		return sResult;
	}
}
