package com.norlano.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 拍照/相册选图
 */
public class TakePhotoUtil {

	/**
	 * Opens the camera; the picture is written to outPath and the result comes back to the
	 * activity with reqCode.
	 */
	public static void takePhotoByCamera(Activity activity, String outPath, int reqCode) {
		File file = new File(outPath);
		if (file.getParentFile() != null && !file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		activity.startActivityForResult(intent, reqCode);
	}

	/**
	 * Opens the gallery; the result's data is a media Uri whose MediaStore.Images.Media.DATA
	 * column is the picture's path.
	 */
	public static void takePhotoAlbum(Activity activity, int reqCode) {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, reqCode);
	}
}
