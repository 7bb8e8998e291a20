package com.norlano.push;

import android.content.Context;

/**
 * 极光推送的入口。这里没有推送服务：JPush SDK 的替身（cn.jpush.android.api.JPushInterface）只有
 * 页面的 onResume/onPause，所以启动服务和设置标签都什么也不做。
 */
public class JPush {

	/** 启动推送服务（无推送服务，不做任何事） */
	public static void init(Context context) {
	}

	/** 按城市设置推送标签（无推送服务，不做任何事） */
	public static void setTag(Context context, String cityId) {
	}

	/** 按城市和用户设置推送标签（无推送服务，不做任何事） */
	public static void setTag(Context context, String cityId, String userId) {
	}
}
