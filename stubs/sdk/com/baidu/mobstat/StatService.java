/*
 * Stand-in for the Baidu Mobile Statistics SDK's StatService (not served by any registry): the page
 * start/end reports that util BaseActivity makes with its pageName. No statistics are collected or
 * sent; the calls do nothing.
 */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

	private StatService() {
	}

	public static void onPageStart(Context context, String pageName) {
	}

	public static void onPageEnd(Context context, String pageName) {
	}
}
