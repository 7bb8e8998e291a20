/*
 * Gson reads success and msg from every newer response through this base; a missing "result" key
 * leaves success false, like any unset boolean.
 */
package com.norlano.main.service.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 新版接口的返回（Gson）：是否成功 "result"（true/false）和提示 "msg"；
 * 内容在子类各自的键下（多为 "data"）。
 */
public class RespBase {
	@SerializedName("result")
	private boolean success;
	@SerializedName("msg")
	private String msg;

	public boolean isSuccess() {
		return success;
	}

	public String getMsg() {
		return msg;
	}
}
