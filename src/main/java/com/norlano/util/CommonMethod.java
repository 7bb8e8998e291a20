package com.norlano.util;

import android.content.Context;

/**
 * 通用方法
 */
public class CommonMethod {

	public static int dip2px(Context context, int dpValue) {
		return DPUtil.dip2px(context, dpValue);
	}

	/**
	 * True when the installed version is not older than the server's. Versions are compared number
	 * by number ("1.10" is newer than "1.9"; a leading "v" and other non-digits are skipped). An
	 * unreadable installed version counts as older, so the update is offered.
	 */
	public static boolean isLastVersion(Context context, String serverVersionName) {
		String localVersion = DeviceUtil.getAppVersionName(context);
		if (StringUtil.isEmptyAndBlank(serverVersionName)) {
			return true;
		}
		if (StringUtil.isEmptyAndBlank(localVersion)) {
			return false;
		}
		String[] locals = localVersion.replaceAll("[^0-9.]", "").split("\\.");
		String[] servers = serverVersionName.replaceAll("[^0-9.]", "").split("\\.");
		int count = Math.max(locals.length, servers.length);
		for (int i = 0; i < count; i++) {
			long local = i < locals.length ? parse(locals[i]) : 0;
			long server = i < servers.length ? parse(servers[i]) : 0;
			if (local != server) {
				return local > server;
			}
		}
		return true;
	}

	private static long parse(String number) {
		try {
			return Long.parseLong(number);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
