/*
 * Wraps android.util.Log so that each message is prefixed with a tag, which defaults to TAG, and
 * is written only while the constant DEBUG is true. Single-argument overloads delegate to the
 * tagged ones. printLog ignores DEBUG and logs under TAG.
 */
package com.norlano.util;

import android.util.Log;

public class LogUtil {
	private static final boolean DEBUG = true;
	private final static String TAG = "Norlano";

	public static void e(String tag, String msg, Throwable tr) {
		if (DEBUG) {
			Log.e("", tag + " " + msg, tr);
		}
	}

	public static void e(String msg) {
		if (DEBUG) {
			e(TAG, msg, null);
		}
	}

	public static void e(Exception ex) {
		// Only the exception's message is logged, not its stack trace.
		if (DEBUG && ex != null) {
			e(ex.getMessage());
		}
	}

	public static void d(String tag, String inf) {
		if (DEBUG) {
			Log.d("", tag + " " + inf);
		}
	}

	public static void d(String inf) {
		if (DEBUG) {
			d(TAG, inf);
		}
	}

	public static void w(String tag, String ex) {
		if (DEBUG) {
			Log.w("", tag + " " + ex);
		}
	}

	public static void w(String ex) {
		if (DEBUG) {
			w(TAG, ex);
		}
	}
	
	public static void i(String tag, String inf) {
		if (DEBUG) {
			Log.i("", tag + " " + inf);
		}
	}
	
	public static void i(String inf) {
		i(TAG, inf);
	}

	public static void printLog(String msg) {
		if (!StringUtil.isEmpty(msg)) {
			Log.i(TAG, msg);
		}
	}
}
