/*
 * Collects the status code, body text and ETag of one conditional request, each set separately.
 */
package com.norlano.util.http;

/**
 * 条件请求(ETag)的响应信息
 */
public class ResponseInfo {

	private int statusCode;
	private String data;
	private String eTag;

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void seteTag(String eTag) {
		this.eTag = eTag;
	}
}
