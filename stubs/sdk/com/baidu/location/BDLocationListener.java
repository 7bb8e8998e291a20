/*
 * Stand-in for the Baidu Location SDK's BDLocationListener (not served by any registry): receives
 * the results of a started LocationClient on the main thread.
 */
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
