package com.norlano.common;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 旧版接口的请求，在后台线程调用。返回去掉首尾空白、从第一个 "{" 起的正文（也就去掉了 BOM），
 * 出错时返回 ""。
 */
public class HttpTools {

	/** GET 请求 */
	public static String getData(String urlPath) {
		String sResult = "";
		InputStream inStream = null;
		try {
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			byte[] data = new byte[1024];
			int len = 0;
			URL url = new URL(urlPath);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			inStream = conn.getInputStream();
			while ((len = inStream.read(data)) != -1) {
				outStream.write(data, 0, len);
			}
			// The whole body is collected before decoding, so UTF-8 characters split across reads
			// are not broken.
			sResult = fromFirstBrace(new String(outStream.toByteArray(), "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (Exception e) {
				}
			}
		}
		return sResult;
	}

	/** multipart 表单的 POST 请求 */
	public static String postData(String url, MultipartEntity entity) {
		String sResult = "";
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(entity);
			HttpResponse response = httpClient.execute(httpPost);
			sResult = fromFirstBrace(EntityUtils.toString(response.getEntity(), "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// A new client is made on each call, and shutting down its connection manager releases
			// its connections whether or not the request failed.
			httpClient.getConnectionManager().shutdown();
		}
		return sResult;
	}

	private static String fromFirstBrace(String sText) {
		String sResult = sText.trim();
		int i = sResult.indexOf("{");
		// Only a "{" after position 0 cuts the text. A reply that starts with a byte-order mark
		// and then "{" has "{" at index 1 and is cut there. Text with no "{" (index -1), or text
		// that starts with one, is returned only trimmed.
		if (i > 0) {
			sResult = sResult.substring(i);
		}
		return sResult;
	}
}
