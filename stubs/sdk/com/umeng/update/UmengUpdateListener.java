/*
 * Stand-in for the Umeng update SDK's UmengUpdateListener (not served by any registry): receives the
 * answer of an update check on the main thread. Status 1 means there is no update.
 */
package com.umeng.update;

public interface UmengUpdateListener {

	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
