package com.norlano.util.ui.img;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * 大图的手势
 * The bitmap starts centred in its box; two fingers zoom it (1x to 4x around their
 * midpoint), one finger drags a zoomed bitmap, and a tap reports the image as clicked to its
 * OptImageView, which closes it.
 */
public class ZoomImageListener implements View.OnTouchListener {

	private static final float MAX_SCALE = 4f;

	private static final int MODE_NONE = 0;
	private static final int MODE_DRAG = 1;
	private static final int MODE_ZOOM = 2;

	private ImageView imageView = null;
	private OptImageView owner = null;
	private int bmpW, bmpH, boxW, boxH;

	private Matrix matrix = new Matrix();
	private Matrix savedMatrix = new Matrix();
	private float scale = 1f;
	private float savedScale = 1f;
	private int mode = MODE_NONE;
	private PointF start = new PointF();
	private PointF mid = new PointF();
	private float startDistance = 1f;
	private boolean isTap = false;
	private int touchSlop;

	public ZoomImageListener(Context context, ImageView imageView, int bmpW, int bmpH, int boxW,
			int boxH, OptImageView owner) {
		this.imageView = imageView;
		this.owner = owner;
		this.bmpW = bmpW;
		this.bmpH = bmpH;
		this.boxW = boxW;
		this.boxH = boxH;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		matrix.postTranslate((boxW - bmpW) / 2f, (boxH - bmpH) / 2f);
		imageView.setImageMatrix(matrix);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(matrix);
			savedScale = scale;
			start.set(event.getX(), event.getY());
			mode = MODE_DRAG;
			isTap = true;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			startDistance = distance(event);
			if (startDistance > 10f) {
				savedMatrix.set(matrix);
				savedScale = scale;
				mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				mode = MODE_ZOOM;
			}
			isTap = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(event.getX() - start.x) > touchSlop
					|| Math.abs(event.getY() - start.y) > touchSlop) {
				isTap = false;
			}
			if (mode == MODE_ZOOM && event.getPointerCount() > 1) {
				float factor = distance(event) / startDistance;
				float newScale = Math.max(1f, Math.min(MAX_SCALE, savedScale * factor));
				matrix.set(savedMatrix);
				matrix.postScale(newScale / savedScale, newScale / savedScale, mid.x, mid.y);
				scale = newScale;
				keepInBox();
			} else if (mode == MODE_DRAG && scale > 1f && !isTap) {
				matrix.set(savedMatrix);
				matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
				keepInBox();
			}
			imageView.setImageMatrix(matrix);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			mode = MODE_NONE;
			break;
		case MotionEvent.ACTION_UP:
			mode = MODE_NONE;
			if (isTap) {
				owner.onClick(imageView);
			}
			break;
		default:
			break;
		}
		return true;
	}

	private static float distance(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * A side of the bitmap smaller than the box is centred; a larger side may not leave a gap at
	 * the box's edges.
	 */
	private void keepInBox() {
		float[] values = new float[9];
		matrix.getValues(values);
		float w = bmpW * values[Matrix.MSCALE_X];
		float h = bmpH * values[Matrix.MSCALE_Y];
		float x = values[Matrix.MTRANS_X];
		float y = values[Matrix.MTRANS_Y];
		float dx = w <= boxW ? (boxW - w) / 2 - x : Math.min(0, Math.max(boxW - w, x)) - x;
		float dy = h <= boxH ? (boxH - h) / 2 - y : Math.min(0, Math.max(boxH - h, y)) - y;
		matrix.postTranslate(dx, dy);
	}
}
