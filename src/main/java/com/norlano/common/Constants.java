/*
 * Holds the server base address and builds the newer API root from it by appending "/api/".
 */
package com.norlano.common;

/**
 * 服务器地址：本机上的替身服务器。
 */
public class Constants {
	/** 服务器根地址，不以 "/" 结尾 */
	public static final String BASE_ADDRESS = "http://localhost:8765";

	/** 新版接口的根地址，以 "/" 结尾，后面直接接接口名 */
	public static String getRootUrl() {
		return BASE_ADDRESS + "/api/";
	}
}
