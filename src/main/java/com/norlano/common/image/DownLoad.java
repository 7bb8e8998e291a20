/*
 * Fetches an image over HTTP and stores it in FileUtils' folder. download skips the fetch when the
 * file already exists, decodes the stream into a Bitmap, saves it, and closes the stream in
 * finally.
 */
package com.norlano.common.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 获取出inputstream
 *
 */
public class DownLoad {
	public void download(String url, String filename) {
		FileUtils fUtils = new FileUtils();
		if (!fUtils.isExist(filename)) {
			InputStream input = null;
			try {
				input = getInput(url);
				System.out.println("DownLoad--->"+input);
				Bitmap bitmap = BitmapFactory.decodeStream(input);
				// saveBtm2SDCard returns early on a null bitmap, so a failed fetch or decode
				// writes no file.
				fUtils.saveBtm2SDCard(bitmap, filename);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Returns the connection's input stream, or null after printing any exception. The caller must
	 * close it.
	 */
	public InputStream getInput(String urlstr) {
		InputStream input = null;
		try {
			URL url = new URL(urlstr);
			HttpURLConnection hul = (HttpURLConnection) url.openConnection();
			input = hul.getInputStream();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return input;
	}
}
