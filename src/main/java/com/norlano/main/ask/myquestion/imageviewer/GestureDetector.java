package com.norlano.main.ask.myquestion.imageviewer;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;

/**
 * 大图手势：平台的 GestureDetector 加上抬起手指的回调 onUp。
 */
public class GestureDetector {

	private final android.view.GestureDetector detector;
	private final SimpleOnGestureListener listener;
	private final boolean ignoreMultitouch;

	/**
	 * @param handler may be null; the detector then posts on the calling thread's looper
	 * @param ignoreMultitouch true: events with more than one finger are left out
	 */
	public GestureDetector(Context context, SimpleOnGestureListener listener, Handler handler,
			boolean ignoreMultitouch) {
		this.listener = listener;
		this.ignoreMultitouch = ignoreMultitouch;
		detector = new android.view.GestureDetector(context, listener, handler);
	}

	public boolean onTouchEvent(MotionEvent ev) {
		if (ignoreMultitouch && ev.getPointerCount() > 1)
			return false;
		boolean handled = detector.onTouchEvent(ev);
		if (ev.getActionMasked() == MotionEvent.ACTION_UP)
			handled = listener.onUp(ev) || handled;
		return handled;
	}

	public static class SimpleOnGestureListener extends android.view.GestureDetector.SimpleOnGestureListener {
		/** The last finger left the screen. */
		public boolean onUp(MotionEvent e) {
			return false;
		}
	}
}
