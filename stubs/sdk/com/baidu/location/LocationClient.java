/*
 * Stand-in for the Baidu Location SDK's LocationClient (not served by any registry): the location
 * device CityActivity starts. This machine has no positioning, so start() reports one result
 * without a city to the registered listeners, posted to the main thread as a device result would
 * be; stop() drops a report not yet delivered.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			BDLocation location = new BDLocation(null);
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	/** The stand-in device reports the same way whatever the option says. */
	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		mainHandler.removeCallbacks(report);
		mainHandler.post(report);
	}

	public void stop() {
		mainHandler.removeCallbacks(report);
	}
}
