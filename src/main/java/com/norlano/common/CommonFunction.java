/*
 * Reports whether the device has an active network that is connected; having no active network
 * counts as not connected.
 */
package com.norlano.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 不依赖 Activity 的公共方法。
 */
public class CommonFunction {
	/** 是否有已连接的网络 */
	public static boolean checkConnected(Context context) {
		ConnectivityManager cManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cManager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
