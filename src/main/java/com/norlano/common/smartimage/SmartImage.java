/*
 * Declares one contract: produce a Bitmap when given an Android Context.
 */
package com.norlano.common.smartimage;

import android.content.Context;
import android.graphics.Bitmap;

public interface SmartImage {
	public Bitmap getBitmap(Context context);
}
