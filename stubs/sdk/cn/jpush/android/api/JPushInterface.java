/*
 * Stand-in for the JPush SDK's JPushInterface (not served by any registry): the push service's
 * page hooks called by util BaseActivity. There is no push service here, so the hooks do nothing.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	private JPushInterface() {
	}

	/** Called when a page comes to the front. */
	public static void onResume(Context context) {
	}

	/** Called when a page leaves the front. */
	public static void onPause(Context context) {
	}
}
