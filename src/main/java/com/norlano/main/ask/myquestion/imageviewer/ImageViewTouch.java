package com.norlano.main.ask.myquestion.imageviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可缩放、拖动的大图
 * The bitmap is first fitted into the view (scale 1); zoom and pan are kept
 * on top of that, and getScale() is the zoom relative to the fitted size.
 */
public class ImageViewTouch extends ImageView {

	public float mMinZoom = 1f;
	public float mMaxZoom = 4f;

	/** The bitmap on show. Never null; its bitmap is null while nothing is shown. */
	public final DisplayedBitmap mBitmapDisplayed = new DisplayedBitmap();

	/** Fits the bitmap into the view. */
	private final Matrix mBaseMatrix = new Matrix();
	/** The user's zoom and pan. */
	private final Matrix mSuppMatrix = new Matrix();
	private final Matrix mDisplayMatrix = new Matrix();
	private final float[] mValues = new float[9];

	public ImageViewTouch(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
	}

	public ImageViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	public static class DisplayedBitmap {
		private Bitmap bitmap;

		public void recycle() {
			if (bitmap != null) {
				bitmap.recycle();
				bitmap = null;
			}
		}
	}

	/** Shows the bitmap fitted into the view; resetSupp also drops the earlier zoom and pan. */
	public void setImageBitmapResetBase(Bitmap bitmap, boolean resetSupp) {
		mBitmapDisplayed.bitmap = bitmap;
		super.setImageBitmap(bitmap);
		if (resetSupp)
			mSuppMatrix.reset();
		setBaseMatrix();
		setImageMatrix(getImageViewMatrix());
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The size is known only now when the bitmap was set before the first layout.
		if (changed && mBitmapDisplayed.bitmap != null) {
			setBaseMatrix();
			setImageMatrix(getImageViewMatrix());
		}
	}

	private void setBaseMatrix() {
		mBaseMatrix.reset();
		Bitmap b = mBitmapDisplayed.bitmap;
		float w = getWidth(), h = getHeight();
		if (b == null || w == 0 || h == 0)
			return;
		float scale = Math.min(w / b.getWidth(), h / b.getHeight());
		mBaseMatrix.postScale(scale, scale);
		mBaseMatrix.postTranslate((w - b.getWidth() * scale) / 2, (h - b.getHeight() * scale) / 2);
	}

	private Matrix getImageViewMatrix() {
		mDisplayMatrix.set(mBaseMatrix);
		mDisplayMatrix.postConcat(mSuppMatrix);
		return mDisplayMatrix;
	}

	public float getScale() {
		mSuppMatrix.getValues(mValues);
		return mValues[Matrix.MSCALE_X];
	}

	/** Zooms about the view's centre, then centres the image. */
	public void zoomTo(float scale) {
		zoomToNoCenter(scale, getWidth() / 2f, getHeight() / 2f);
		center(true, true);
	}

	/** Zooms about (x, y), then centres the image. */
	public void zoomToPoint(float scale, float x, float y) {
		zoomToNoCenter(scale, x, y);
		center(true, true);
	}

	/** Zooms about (centerX, centerY) and leaves the image where that puts it. */
	public void zoomToNoCenter(float scale, float centerX, float centerY) {
		float delta = scale / getScale();
		mSuppMatrix.postScale(delta, delta, centerX, centerY);
		setImageMatrix(getImageViewMatrix());
	}

	public void panBy(float dx, float dy) {
		mSuppMatrix.postTranslate(dx, dy);
		setImageMatrix(getImageViewMatrix());
	}

	/**
	 * An image smaller than the view is centred in it; a larger one is moved so that no gap shows
	 * at its edges.
	 */
	public void center(boolean horizontal, boolean vertical) {
		Bitmap b = mBitmapDisplayed.bitmap;
		if (b == null)
			return;
		RectF rect = new RectF(0, 0, b.getWidth(), b.getHeight());
		getImageViewMatrix().mapRect(rect);
		float dx = horizontal ? centerDelta(rect.left, rect.right, getWidth()) : 0;
		float dy = vertical ? centerDelta(rect.top, rect.bottom, getHeight()) : 0;
		panBy(dx, dy);
	}

	private static float centerDelta(float start, float end, int size) {
		if (end - start < size)
			return (size - (end - start)) / 2 - start;
		if (start > 0)
			return -start;
		if (end < size)
			return size - end;
		return 0;
	}

	/** Drops the bitmap (without recycling it) and the zoom. */
	public void clear() {
		mBitmapDisplayed.bitmap = null;
		super.setImageBitmap(null);
		mSuppMatrix.reset();
	}
}
