package com.norlano.main.ask.myquestion.imageviewer;

import android.content.Context;
import android.view.MotionEvent;

/**
 * 大图双指缩放：平台的 ScaleGestureDetector，onScale 另外给出两指的中点。
 */
public class ScaleGestureDetector {

	private final android.view.ScaleGestureDetector detector;

	public ScaleGestureDetector(Context context, final SimpleOnScaleGestureListener listener) {
		detector = new android.view.ScaleGestureDetector(context,
				new android.view.ScaleGestureDetector.OnScaleGestureListener() {
					@Override
					public boolean onScale(android.view.ScaleGestureDetector d) {
						return listener.onScale(ScaleGestureDetector.this, d.getFocusX(), d.getFocusY());
					}

					@Override
					public boolean onScaleBegin(android.view.ScaleGestureDetector d) {
						return listener.onScaleBegin(ScaleGestureDetector.this);
					}

					@Override
					public void onScaleEnd(android.view.ScaleGestureDetector d) {
						listener.onScaleEnd(ScaleGestureDetector.this);
					}
				});
		// A double tap belongs to the gesture detector (zoom in or out), not to a one-finger scale.
		detector.setQuickScaleEnabled(false);
	}

	public boolean onTouchEvent(MotionEvent ev) {
		return detector.onTouchEvent(ev);
	}

	/** The span's change since the previous scale event, 1 for none. */
	public float getScaleFactor() {
		return detector.getScaleFactor();
	}

	public boolean isInProgress() {
		return detector.isInProgress();
	}

	public static class SimpleOnScaleGestureListener {
		/** middleX, middleY: the point midway between the two fingers, in view pixels. */
		public boolean onScale(ScaleGestureDetector detector, float middleX, float middleY) {
			return false;
		}

		public boolean onScaleBegin(ScaleGestureDetector detector) {
			return true;
		}

		public void onScaleEnd(ScaleGestureDetector detector) {
		}
	}
}
