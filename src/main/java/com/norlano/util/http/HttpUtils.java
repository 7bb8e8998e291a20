/*
 * Synchronous helpers on Apache HttpClient that send GET, conditional GET, POST (raw string, form
 * or multipart) and PUT requests and return the response body as a string. Each call builds its
 * own DefaultHttpClient, applies any caller headers and 60-second request timeouts, executes,
 * passes the response through checkCode, and shuts the client's connection manager down in
 * finally. Failures surface as unchecked HttpException. Status errors from checkCode and from the
 * per-method status checks pass through unchanged. Other runtime exceptions become client protocol
 * errors and IOExceptions become connection errors. The request is aborted on the first two paths.
 */
package com.norlano.util.http;

import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;

import com.norlano.util.CollectionUtils;
import com.norlano.util.StringUtil;
import com.norlano.util.exception.HttpException;
import com.norlano.util.exception.NetExceptionCode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class HttpUtils {

	// http status code
	public static final int OK = 200;// 成功
	public static final int CREATED = 201;// 创建
	public static final int NO_MODIFIED = 304;// 无需修改
	public static final int BAD_REQUEST = 400;// 错误的请求
	public static final int INTERNAL_SERVER_ERROR = 500;// 服务器内部错误

	/**
	 * Response header that checkCode reads on 5xx answers; its value is Base64 text that is
	 * decoded as UTF-8 and only logged.
	 */
	public static final String RESULT_MESSAGE = "X-Gems-ResultMessage";

	/**
	 * Returns status, body and ETag together instead of a bare string, so a caller can send the
	 * ETag back later and recognise a 304 answer.
	 */
	public static ResponseInfo getWithConditional(String url,
			Map<String, String> headers) {
		ResponseInfo responseInfo = new ResponseInfo();

		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url);
		addHeaders(headers, httpGet);

		try {
			setTimeout(httpGet);
			HttpResponse response = httpClient.execute(httpGet);
			checkCode(response);
			int statusCode = response.getStatusLine().getStatusCode();
			String rtValue = "";
			// Any status below 400 is accepted here; a 304 has no body, so data stays the empty
			// string while the ETag, if sent, is still recorded.
			if (statusCode != NO_MODIFIED) {
				rtValue = processResponse(response.getEntity());
			}

			Header etagHeader = response.getFirstHeader("ETag");
			if (etagHeader != null) {
				responseInfo.seteTag(etagHeader.getValue());
			}
			responseInfo.setStatusCode(statusCode);
			responseInfo.setData(rtValue);
		} catch (HttpException e) {
			httpGet.abort();
			throw e;
		} catch (RuntimeException e) {
			httpGet.abort();
			Log.e("", "客户端协议错误", e);
			throw new HttpException("客户端协议错误", e);
		} catch (IOException e) {
			Log.e("", "连接中断", e);
			throw new HttpException("连接中断", e);
		} finally {
			// Each call owns its client, so shutting its manager here releases the connection on
			// every path, including the IOException branch, which does not abort.
			httpClient.getConnectionManager().shutdown();
		}
		return responseInfo;
	}

	public static String get(String url, Map<String, String> headers) {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url);
		addHeaders(headers, httpGet);

		String rtValue;
		try {
			setTimeout(httpGet);
			HttpResponse response = httpClient.execute(httpGet);
			checkCode(response);
			int statusCode = response.getStatusLine().getStatusCode();
			// checkCode already rejects 400 and above, so this catches the remaining non-200
			// answers, for example 201, 204 or 304, under STATUS_CODE_ERROR.
			if (statusCode != OK) {
				throw new HttpException(NetExceptionCode.STATUS_CODE_ERROR, "请求出错");
			}

			rtValue = processResponse(response.getEntity());
		} catch (HttpException e) {
			httpGet.abort();
			throw e;
		} catch (RuntimeException e) {
			httpGet.abort();
			Log.e("", "客户端协议错误", e);
			throw new HttpException(NetExceptionCode.CLIENT_PROTOCOL, "客户端协议错误", e);
		} catch (IOException e) {
			Log.e("", "连接中断", e);
			throw new HttpException(NetExceptionCode.CONNECTION_ERROR, "连接中断", e);
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return rtValue;
	}
	
	
	/**
	 * 传递图片变量、文件变量、普通变量
	 * 
	 * @param url
	 * @param paramsMap
	 * @return
	 */
	public static String postStream(String url, Map<String, Object> paramsMap) {
		HttpPost httpPost = new HttpPost(url);
		// 传递图片变量、文件变量、普通变量
		MultipartEntity multipartEntity = new MultipartEntity();
		// paramsMap must be non-null; this loop runs outside the try, so a NullPointerException
		// here reaches the caller unwrapped.
		Iterator<Entry<String, Object>> it = paramsMap.entrySet().iterator();
		while (it.hasNext()) {
			Entry<String, Object> entry = it.next();
			if(entry!=null){
				// File values stream from disk; Bitmap values are re-encoded as lossless PNG with
				// the key as file name; String values go as UTF-8 text. Null values and values of
				// any other type are silently left out.
				if (entry.getValue() instanceof File) {
					multipartEntity.addPart(entry.getKey(),
							new FileBody((File)entry.getValue()));
				}else if (entry.getValue() instanceof Bitmap) {
					Bitmap bt = (Bitmap) entry.getValue();
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					bt.compress(Bitmap.CompressFormat.PNG, 100, baos);
					multipartEntity.addPart(entry.getKey(), new ByteArrayBody(
							baos.toByteArray(), entry.getKey()));
				}
				else if (entry.getValue() instanceof String) {
					try {
						String p = (String) entry.getValue();
						multipartEntity.addPart(entry.getKey(), new StringBody(p, Charset.forName("UTF-8")));
					} catch (UnsupportedEncodingException e) {
					}
				}
			}
		}
		httpPost.setEntity(multipartEntity);
		// Client-level 10-second timeouts; setTimeout below also writes 60-second values into the
		// request's own parameters.
		BasicHttpParams httpParams = new BasicHttpParams(); 
		HttpConnectionParams.setConnectionTimeout(httpParams, 10000); 
		HttpConnectionParams.setSoTimeout(httpParams, 10000); 
		HttpClient httpClient = new DefaultHttpClient(httpParams); 
		String rtValue;
		try {
			setTimeout(httpPost);
			HttpResponse response = httpClient.execute(httpPost);
			checkCode(response);
			int statusCode = response.getStatusLine().getStatusCode();
			// As in post and postParams, any status below 400 is accepted and its body returned,
			// unlike get and put.
			rtValue = processResponse(response.getEntity());
		} catch (HttpException e) {
			httpPost.abort();
			throw e;
		} catch (RuntimeException e) {
			httpPost.abort();
			Log.e("", "客户端协议错误", e);
			throw new HttpException("客户端协议错误", e);
		} catch (IOException e) {
			Log.e("", "连接中断", e);
			throw new HttpException("连接中断", e);
		} finally {
			httpClient.getConnectionManager().shutdown();
		}

		return rtValue;
	}
	
	/**
	 * Copies each map entry into the list as a name-value pair in the map's iteration order; a
	 * null map leaves the list unchanged, which gives an empty form body.
	 */
	private static void parsePrams2HttpClient(List<NameValuePair> paramsList,
			Map<String, String> paramsMap) {

		if (null != paramsMap) {
			Iterator<Entry<String, String>> it = paramsMap.entrySet().iterator();
			while (it.hasNext()) {
				Entry<String, String> entry = it.next();
				paramsList.add(new BasicNameValuePair(entry.getKey(), entry
						.getValue()));
			}
		}

		return;
	}
	
	public static String postParams(String url,Map<String, String> paramsMap) {
		HttpPost httpPost = new HttpPost(url);

		// Stays null until the client is built inside the try, so finally must check it. An
		// UnsupportedEncodingException from the form entity is an IOException and is reported as a
		// connection break.
		HttpClient httpClient = null;

		String rtValue;

		try {
			List<NameValuePair> httpCientParamsList = new ArrayList<NameValuePair>();
			parsePrams2HttpClient(httpCientParamsList, paramsMap);
			httpPost.setEntity(new UrlEncodedFormEntity(httpCientParamsList,
					"UTF-8"));
			BasicHttpParams httpParams = new BasicHttpParams(); 
			HttpConnectionParams.setConnectionTimeout(httpParams, 10000); 
			HttpConnectionParams.setSoTimeout(httpParams, 10000); 
			httpClient = new DefaultHttpClient(httpParams); 

			setTimeout(httpPost);
			HttpResponse response = httpClient.execute(httpPost);
			checkCode(response);
			int statusCode = response.getStatusLine().getStatusCode();
			rtValue = processResponse(response.getEntity());
		} catch (HttpException e) {
			httpPost.abort();
			throw e;
		} catch (RuntimeException e) {
			httpPost.abort();
			Log.e("", "客户端协议错误", e);
			throw new HttpException("客户端协议错误", e);
		} catch (IOException e) {
			Log.e("", "连接中断", e);
			throw new HttpException("连接中断", e);
		} finally {
			if (null != httpClient) {
				httpClient.getConnectionManager().shutdown();
			}
		}

		return rtValue;
	}
	

	public static String post(String url, Map<String, String> headers,
			String params) {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url);
		addHeaders(headers, httpPost);

		try {
			// A null or blank body sends the POST with no entity. Only an
			// UnsupportedCharsetException from building the entity is mapped here, before any
			// connection is made.
			if (!StringUtil.isEmptyAndBlank(params)) {
				StringEntity entity = new StringEntity(params, "utf-8");
				httpPost.setEntity(entity);
			}
		} catch (UnsupportedCharsetException e) {
			httpPost.abort();
			throw new HttpException("传入参数编码错误", e);
		}

		String rtValue;
		try {
			setTimeout(httpPost);
			HttpResponse response = httpClient.execute(httpPost);
			checkCode(response);
			int statusCode = response.getStatusLine().getStatusCode();
			rtValue = processResponse(response.getEntity());
		} catch (HttpException e) {
			httpPost.abort();
			throw e;
		} catch (RuntimeException e) {
			httpPost.abort();
			Log.e("", "客户端协议错误", e);
			throw new HttpException("客户端协议错误", e);
		} catch (IOException e) {
			Log.e("", "连接中断", e);
			throw new HttpException("连接中断", e);
		} finally {
			httpClient.getConnectionManager().shutdown();
		}

		return rtValue;
	}

	public static String put(String url, Map<String, String> headers,
			String params) {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpPut httpPut = new HttpPut(url);
		addHeaders(headers, httpPut);

		try {
			if (!StringUtil.isEmptyAndBlank(params)) {
				StringEntity entity = new StringEntity(params, "utf-8");
				httpPut.setEntity(entity);
			}
		} catch (UnsupportedCharsetException e) {
			httpPut.abort();
			Log.e("", "传入参数编码错误", e);
			throw new HttpException("传入参数编码错误", e);
		}

		String rtValue;
		try {
			setTimeout(httpPut);
			HttpResponse response = httpClient.execute(httpPut);
			checkCode(response);
			int statusCode = response.getStatusLine().getStatusCode();
			// PUT succeeds only with 201. Any other status that passed checkCode, for example 200,
			// is thrown with the HTTP status itself as the code rather than a NetExceptionCode.
			if (statusCode != CREATED) {
				throw new HttpException(statusCode, "请求出错");
			}
			rtValue = processResponse(response.getEntity());
		} catch (HttpException e) {
			httpPut.abort();
			throw e;
		} catch (RuntimeException e) {
			httpPut.abort();
			Log.e("", "客户端协议错误", e);
			throw new HttpException("客户端协议错误", e);
		} catch (IOException e) {
			Log.e("", "连接中断", e);
			throw new HttpException("连接中断", e);
		} finally {
			httpClient.getConnectionManager().shutdown();
		}

		return rtValue;
	}

	/**
	 * Reads the whole body into memory, decoding with the charset named in its Content-Type, or
	 * UTF-8 when none is given.
	 */
	private static String processResponse(HttpEntity httpEntity)
			throws IllegalStateException, IOException {
		return EntityUtils.toString(httpEntity, "utf-8");
	}

	private static void addHeaders(Map<String, String> headers,
			HttpRequestBase httpRequestBase) {
		// A null or empty map adds nothing; addHeader appends, so a header already on the request
		// with the same name is kept alongside.
		if (!CollectionUtils.isNullOrEmpty(headers)) {
			for (Entry<String, String> entry : headers.entrySet()) {
				httpRequestBase.addHeader(entry.getKey(), entry.getValue());
			}
		}
	}

	public static void setTimeout(HttpRequestBase httpRequestBase) {
		HttpConnectionParams.setSoTimeout(httpRequestBase.getParams(), 60000);
		HttpConnectionParams.setConnectionTimeout(httpRequestBase.getParams(),
				60000);
	}

	/**
	 * Codes below 400 pass. 400 to 499 become a client error and 500 and above a server error,
	 * each HttpException carrying the status; for example, 404 gives code 404 with message
	 * 客户端错误(404).
	 */
	private static void checkCode(HttpResponse response) {
		int statusCode = response.getStatusLine().getStatusCode();
		if (statusCode >= BAD_REQUEST && statusCode < INTERNAL_SERVER_ERROR) {
			throw new HttpException(statusCode, "客户端错误(" + statusCode + ")");
		} else if (statusCode >= INTERNAL_SERVER_ERROR) {
			// On a server error the optional result-message header is decoded and logged before
			// throwing. A blank header is skipped, and a charset failure only logs.
			Header header = response.getFirstHeader(RESULT_MESSAGE);
			if (null != header) {
				String resultMessage = header.getValue();
				if (!StringUtil.isEmptyAndBlank(resultMessage)) {
					try {
						Log.e("HttpUtils---checkCode",
								new String(Base64
										.decode(resultMessage, Base64.DEFAULT),
										"utf-8"));
					} catch (UnsupportedEncodingException e) {
						Log.e("HttpUtils---checkCode", "编码错误");
					}
				}
			}
			throw new HttpException(statusCode, "服务器错误(" + statusCode + ")");
		}
	}
}
