package com.norlano.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具
 */
public class ImageUtils {

	/** Longest side of the saved copy, in pixels. */
	private static final int MAX_SIDE = 1024;
	private static final int JPEG_QUALITY = 80;

	/**
	 * Decodes srcPath scaled down by powers of two until its longest side is at most MAX_SIDE, and
	 * saves it as a JPEG at destPath. Returns false when the source cannot be decoded or the copy
	 * cannot be written.
	 */
	public static boolean compressAndSaveBitmap(Context context, String srcPath, String destPath) {
		if (StringUtil.isEmpty(srcPath) || StringUtil.isEmpty(destPath)) {
			return false;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, options);
		int side = Math.max(options.outWidth, options.outHeight);
		int sample = 1;
		while (side / sample > MAX_SIDE) {
			sample *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
		if (bitmap == null) {
			return false;
		}
		File dest = new File(destPath);
		if (dest.getParentFile() != null && !dest.getParentFile().exists()) {
			dest.getParentFile().mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(dest);
			return bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
		} catch (IOException e) {
			LogUtil.e(e);
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					LogUtil.e(e);
				}
			}
			bitmap.recycle();
		}
	}
}
