/*
 * Lets background code push progress values back to the UI thread; CBgProcessTask implements it by
 * forwarding non-null arrays to publishProgress.
 */
package com.norlano.util.bgtask;

public interface IPublishCallback {
	public void publish(Object... values);
}
