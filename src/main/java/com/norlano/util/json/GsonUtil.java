package com.norlano.util.json;

import com.google.gson.Gson;

/**
 * Gson解析
 */
public class GsonUtil {

	private static final Gson GSON = new Gson();

	/**
	 * Parses json into clazz. Malformed json throws Gson's JsonParseException, a RuntimeException.
	 */
	public static <T> T parseJson(String json, Class<T> clazz) {
		return GSON.fromJson(json, clazz);
	}

	public static String toJson(Object obj) {
		return GSON.toJson(obj);
	}
}
