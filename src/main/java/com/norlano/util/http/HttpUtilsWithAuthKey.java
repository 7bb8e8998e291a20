/*
 * Thin front to HttpUtils that supplies a JSON content-type header on get, conditional get, post
 * and put, while postParams and postStream pass straight through with no headers. getHeaders
 * returns a new mutable map per call. getWithConditional extends that map with If-None-Match when
 * an ETag is given, so the server may answer 304.
 */
package com.norlano.util.http;

import com.norlano.util.StringUtil;
import com.norlano.util.exception.HttpException;
import com.norlano.util.exception.NetExceptionCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpUtilsWithAuthKey {

	private static List<String> NO_AUTH_METHODS = new ArrayList<String>();

	public static ResponseInfo getWithConditional(String uri, String etag) {
		Map<String, String> map = getHeaders();

		if (!StringUtil.isEmptyAndBlank(etag)) {
			map.put("If-None-Match", etag);
		}
		return HttpUtils.getWithConditional(uri, map);
	}

	public static String get(String uri) {
		
		String json = HttpUtils.get(uri, getHeaders());
		
		// An empty body from a successful get is reported as PARSE_JSON_ERROR instead of being
		// returned.
		if(StringUtil.isEmpty(json)){
			throw new HttpException(NetExceptionCode.PARSE_JSON_ERROR,"数据解析错误");
		}
		
		return json;
	}

	public static String post(String uri, String params) {
		return HttpUtils.post(uri, getHeaders(), params);
	}
	
	public static String postParams(String uri, HashMap<String, String> paramsMap) {
		return HttpUtils.postParams(uri, paramsMap);
	}
	
	public static String postStream(String uri, HashMap<String,Object> paramsMap) {
		return HttpUtils.postStream(uri, paramsMap);
	}

	public static String put(String uri, String params) {
		return HttpUtils.put(uri, getHeaders(), params);
	}

	public static Map<String, String> getHeaders() {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("content-Type", "application/json; charset=UTF-8");
		return headers;
	}
}
