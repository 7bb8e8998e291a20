/*
 * Fetches one image off the UI thread: doInBackground downloads url through GetHttpImage, and
 * onPostExecute hands the result to the listener back on the UI thread.
 */
package com.norlano.app.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.norlano.util.http.GetHttpImage;

/**
 * 后台加载网络图片
 * The listener gets the bitmap (null on failure) on the UI thread.
 */
public class Task_LoadImg extends AsyncTask<Void, Void, Bitmap> {

	public interface onImageLoadedListener {
		void onImgLoaded(Bitmap bitmap);
	}

	private String url = null;
	private onImageLoadedListener listener = null;

	public Task_LoadImg(Context context, String url, onImageLoadedListener listener) {
		this.url = url;
		this.listener = listener;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		return GetHttpImage.getHttpBitmap(url);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		// A null listener is allowed; the download still runs and its result is simply dropped.
		if (listener != null) {
			listener.onImgLoaded(bitmap);
		}
	}
}
