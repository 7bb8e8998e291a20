/*
 * Stand-in for the Umeng update SDK's UmengUpdateAgent (not served by any registry): the app update
 * check used by HomeFrameActivity, UpdateActivity (update) and MoreActivity (setUpdateListener,
 * forceUpdate). There is no update service here, so every check answers that no update exists:
 * the listener set at the time of the answer gets status 1 ("no update") and no UpdateResponse,
 * posted to the main thread as the service's callback would be. With no listener nothing happens.
 */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

	/** The status an update check answers with when there is no update. */
	private static final int STATUS_NO_UPDATE = 1;

	private static UmengUpdateListener updateListener = null;

	private UmengUpdateAgent() {
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	/** The automatic check. */
	public static void update(Context context) {
		answerNoUpdate();
	}

	/** The check asked for by the user. */
	public static void forceUpdate(Context context) {
		answerNoUpdate();
	}

	private static void answerNoUpdate() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				UmengUpdateListener listener = updateListener;
				if (listener != null) {
					listener.onUpdateReturned(STATUS_NO_UPDATE, null);
				}
			}
		});
	}
}
