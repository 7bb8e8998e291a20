/*
 * Builds request URLs from Constants.getRootUrl() plus a path suffix and fetches JSON through
 * HttpUtilsWithAuthKey, by GET, form POST, body POST or stream POST. Each fetch catches any
 * Throwable, logs its message and returns null. The getResult methods then parse a non-empty
 * response into the given class with GsonUtil, or return null. Other helpers add paging and token
 * parameters to maps that the caller owns.
 */
package com.norlano.util;

import android.content.Context;
import android.net.Uri;

import com.norlano.common.Constants;
import com.norlano.util.http.HttpUtilsWithAuthKey;
import com.norlano.util.json.GsonUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ServiceUtil {
	/**
	 * These are the parameter names that appendPageInfo adds to list requests.
	 */
	private static final String P_LOAD_TYPE = "lastOrold";
	private static final String P_LASTTIME = "lasttime";
	private static final String URL_AND = "/";
	private static final String URL_LINK = "";
	/**
	 * These numbers match the "1" and "2" strings that getLoadType sends.
	 */
	public static final int LOADTYPE_NEW =1;
	public static final int LOADTYPE_MORE= 2;
	public static void appendPageInfo(HashMap<String, String> target,
			boolean isLoadMore, String lastTime) {
		// A null map is ignored; e.g. appendPageInfo(map, true, t) puts lastOrold="2" and
		// lasttime=StringUtil.f(t).
		if (target != null) {
			target.put(P_LOAD_TYPE, getLoadType(isLoadMore));
			target.put(P_LASTTIME, StringUtil.f(lastTime));
		}
	}

	public static String getLoadType(boolean isMore) {
		return isMore ? "2" : "1";
	}

	public static String convert2URLParams(LinkedHashMap<String, String> params) {
		// Builds path-style parameters as key:value pairs joined by "/", in the LinkedHashMap's
		// insertion order, each value URL-encoded. Example: {id=3, page=2} gives "id:3/page:2"; a
		// null or empty map gives "".
		String urlParam = "";
		if (params != null) {
			Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
			// The first pair is preceded by URL_LINK and each later pair by URL_AND, so URL_AND
			// appears only between pairs.
			boolean isFirst = true;
			while (it.hasNext()) {
				Map.Entry<String, String> entry = it.next();
				if (isFirst) {
					isFirst = false;
					urlParam += URL_LINK;
				} else {
					urlParam += URL_AND;
				}
				// Only the value is URL-encoded; the key is appended as given.
				urlParam += entry.getKey() + ":"
						+ Uri.encode(StringUtil.f(entry.getValue()));
			}
		}
		return urlParam;
	}

	public static String getJsonByPost(String urlPostFix, String params) {
		String txt = null;
		// The suffix is appended to the root URL with no separator added, so it must carry any "/"
		// it needs.
		String url = Constants.getRootUrl() + urlPostFix;
		try {
			txt = HttpUtilsWithAuthKey.post(url, StringUtil.f(params));
		} catch (Throwable e) {
			if (e != null && e != null) {
				LogUtil.e(e.getMessage());
			}
		}
		return txt;
	}

	public static String getJsonByPostParams(String urlPostFix,
			HashMap<String, String> params) {
		String txt = null;
		String url = Constants.getRootUrl() + urlPostFix;
		try {
			txt = HttpUtilsWithAuthKey.postParams(url, params);
		} catch (Throwable e) {
			if (e != null && e != null) {
				LogUtil.e(e.getMessage());
			}
		}
		return txt;
	}

	public static String getJsonByPostStream(String urlPostFix,
			HashMap<String, Object> paramsMap) {
		String txt = null;
		String url = Constants.getRootUrl() + urlPostFix;
		try {
			txt = HttpUtilsWithAuthKey.postStream(url, paramsMap);
		} catch (Throwable e) {
			if (e != null && e != null) {
				LogUtil.e(e.getMessage());
			}
		}
		return txt;
	}

	public static String convertURL(String urlPostFix) {
		// Empty values, and values starting with "http:" or "https:", are returned unchanged;
		// anything else gets the root URL prefix.
		if (StringUtil.isEmpty(urlPostFix) || urlPostFix.startsWith("http:") || urlPostFix.startsWith("https:")) {
			return urlPostFix;
		}
		return Constants.getRootUrl() + urlPostFix;
	}

	private static String getUrl(String urlPostFix, LinkedHashMap<String,String> paramMap) {
		// This builds the same URL as getJson: root, suffix, then the path parameters.
		String url = Constants.getRootUrl() + urlPostFix;
		if (paramMap != null) {
			url += convert2URLParams(paramMap);
		}
		return url;
	}
	/**
	 * Logs the full URL, performs the GET, and returns null on any failure.
	 */
	private static String getJons(String url){
		String txt = null;
		try {
			LogUtil.e("url==="+StringUtil.f(url));
			txt = HttpUtilsWithAuthKey.get(url);
		} catch (Throwable e) {
			if (e != null && e != null) {
				LogUtil.e(e.getMessage());
			}
		}
		return txt;
	}
	public static String getJson(String urlPostFix,
			LinkedHashMap<String, String> paramMap) {
		String txt = null;
		// E.g. suffix "list/" with {id=3} requests root + "list/id:3"; the URL is logged at error
		// level before the request.
		String url = Constants.getRootUrl() + urlPostFix;
		if (paramMap != null) {
			url += convert2URLParams(paramMap);
		}
		try {
			LogUtil.e("url==="+StringUtil.f(url));
			txt = HttpUtilsWithAuthKey.get(url);
		} catch (Throwable e) {
			if (e != null && e != null) {
				LogUtil.e(e.getMessage());
			}
		}
		return txt;
	}

	public static Object getResult(String urlPostFix,
			LinkedHashMap<String, String> paramMap, Class objClass) {
		Object object = null;
		getUrl(urlPostFix, paramMap);
		String json = getJson(urlPostFix,paramMap);
		LogUtil.e("urlPostFix"+StringUtil.f(json));
		// Parsing happens outside any try block, so anything GsonUtil.parseJson throws reaches the
		// caller.
		if (!StringUtil.isEmpty(json) && objClass != null) {
			object = GsonUtil.parseJson(json, objClass);
		}
		return object;
	}
	/**
	 * Parses a response fetched elsewhere under the same null rules as getResult.
	 */
	public static Object parseJson( String json, Class objClass){
		Object object=null;
		if (!StringUtil.isEmpty(json) && objClass != null) {
			object = GsonUtil.parseJson(json, objClass);
		}
		return object;
	}
	public static Object getResultByPostStream(String urlPostFix,
			HashMap<String, Object> paramsMap, Class objClass) {
		Object object = null;
		String json = getJsonByPostStream(urlPostFix, paramsMap);
		LogUtil.e("urlPostFix"+StringUtil.f(json));
		if (!StringUtil.isEmpty(json) && objClass != null) {
			object = GsonUtil.parseJson(json, objClass);
		}
		return object;
	}

	public static Object getResultByPost(String urlPostFix, String params,
			Class objClass) {
		Object object = null;
		String json = getJsonByPost(urlPostFix, params);
		LogUtil.e("urlPostFix"+StringUtil.f(json));
		if (!StringUtil.isEmpty(json) && objClass != null) {
			object = GsonUtil.parseJson(json, objClass);
		}
		return object;
	}

	public static Object getResultByPostParams(String urlPostFix,
			HashMap<String, String> params, Class objClass) {
		Object object = null;
		String json = getJsonByPostParams(urlPostFix, params);
		LogUtil.e("urlPostFix"+StringUtil.f(json));
		if (!StringUtil.isEmpty(json) && objClass != null) {
			object = GsonUtil.parseJson(json, objClass);
		}
		return object;
	}

	public static void addToken(Context mcontext, LinkedHashMap paramMap) {
		if (paramMap != null) {
			// The token is the device IMEI from DeviceUtil; if "token" is already in the map, its
			// value is replaced and its position in the insertion order stays, which decides where
			// it appears in convert2URLParams output.
			paramMap.put("token", DeviceUtil.getIMEI(mcontext));
		}
	}
	
	public static void addParamByYinHao(String pramName,String value,HashMap<String, String> paramsMap){
		// Puts one pair into a map the caller owns, overwriting any earlier value for the key; a
		// null map is skipped.
		if (paramsMap != null) {
			paramsMap.put(pramName, value);
		}
	}
}
