/*
 * A callback that receives a loaded Bitmap through refresh.
 */
package com.norlano.common.image;

import android.graphics.Bitmap;

public interface ImgCallBack {
	public void refresh(Bitmap bitmap);
}
