package com.norlano.util;

import android.content.Context;

/**
 * 字符串工具
 */
public class StringUtil {

	/**
	 * null becomes "", any other string is returned as it is.
	 */
	public static String f(String str) {
		return str == null ? "" : str;
	}

	/**
	 * True for null and "". Blanks count as content.
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * True for null, "" and strings made only of blanks.
	 */
	public static boolean isEmptyAndBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * The text of a string resource, or "" when the context is null or the id is unknown.
	 */
	public static String getStringByID(Context context, int resId) {
		String str = "";
		if (context != null) {
			try {
				str = context.getString(resId);
			} catch (RuntimeException e) {
				LogUtil.e(e);
			}
		}
		return f(str);
	}
}
