/*
 * RespBase reply whose data object is decoded into an AskOnLineUrl.
 */
package com.norlano.main.service.bean;

import com.norlano.main.ask.ask.bean.AskOnLineUrl;
import com.google.gson.annotations.SerializedName;

public class RespAskOnline extends RespBase{
	@SerializedName("data")
	private AskOnLineUrl onLineUrl;

	public AskOnLineUrl getOnLineUrl() {
		return onLineUrl;
	}

	public void setOnLineUrl(AskOnLineUrl onLineUrl) {
		this.onLineUrl = onLineUrl;
	}

	/**
	 * Returns null rather than throwing when the reply had no data object.
	 */
	public String getUrl() {
		String url = null;
		if (null != onLineUrl) {
			url = onLineUrl.getUrl();
		}
		return url;
	}

}
