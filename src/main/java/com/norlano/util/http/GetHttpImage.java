/*
 * Fetches a remote resource over HttpURLConnection and either decodes it into a Bitmap or saves it
 * to external storage as a fixed-name APK file. Both methods use an http or https address as given
 * and otherwise prefix Constants.BASE_ADDRESS. Each connects with a six-second timeout and caching
 * off, and reports any failure by logging it and returning null.
 */
package com.norlano.util.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.norlano.common.Constants;
import com.norlano.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class GetHttpImage {

	/**
	 * 从网络获取图片的位图
	 * <p>
	 * 如果是以"http://"开头的网络地址，直接从该地址获取图片，否则加上设置好的基础地址再获取图片
	 * 
	 * @param url
	 * @return
	 */
	public static Bitmap getHttpBitmap(String url) {
		// Stays null on a blank address, on any exception, and when BitmapFactory cannot decode
		// the bytes, so callers must null-check the result.
		Bitmap m = null;

		if (StringUtil.isEmptyAndBlank(url)) {
			return m;
		}

		url.toLowerCase();

		try {
			URL iconUrl;
			if (url.startsWith("http://") || url.startsWith("https://")) {
				iconUrl = new URL(url);
			} else {
				// A relative path is appended with no separator added, unlike getHttpFile, which
				// inserts "/" between base and path.
				iconUrl = new URL(Constants.BASE_ADDRESS + url);
			}
			HttpURLConnection conn = (HttpURLConnection) iconUrl
					.openConnection();
			conn.setConnectTimeout(6 * 1000);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			InputStream is = conn.getInputStream();
			m = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return m;
	}

	public static File getHttpFile(String url) {
		File m = null;
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fo = null;
		
		if (StringUtil.isEmptyAndBlank(url)) {
			return m;
		}

		url.toLowerCase();

		try {
			URL iconUrl;
			if (url.startsWith("http://") || url.startsWith("https://")) {
				iconUrl = new URL(url);
			} else {
				iconUrl = new URL(Constants.BASE_ADDRESS + "/" + url);
			}

			conn = (HttpURLConnection) iconUrl
					.openConnection();
			conn.setConnectTimeout(6 * 1000);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			is = conn.getInputStream();

			// The target is always lastVersion.apk under GMS/lastversion on external storage, so
			// each download overwrites the last one; missing parent folders are created first.
			m = new File(Environment.getExternalStorageDirectory()
					+ "/GMS/lastversion", "lastVersion.apk");
			if (!m.exists()) {
				m.getParentFile().mkdirs();
			}
			fo = new FileOutputStream(m);

			byte[] temp = new byte[1024];
			int len = 0, total = 0;
			while ((len = is.read(temp)) != -1) {
				fo.write(temp, 0, len);
				total += len;
				fo.flush();
			}
			is.close();
			fo.close();
		} catch (Exception e) {
			e.printStackTrace();
			// A partly written file is deleted and null returned, so callers do not receive a
			// truncated APK.
			if (m != null) {
				m.delete();
				m = null;
			}
		} finally {
			try {
				if (fo != null) {
					fo.close();
				}
			} catch (Exception e) {
			}
			try {
				if (is != null) {
					is.close();
				}
			} catch (Exception e) {
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return m;
	}
}
