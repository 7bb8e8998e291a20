/*
 * RespBase reply whose data object is a KnHomeInfo, which in turn holds onequestion and todayhot.
 */
package com.norlano.main.service.bean;

import com.google.gson.annotations.SerializedName;

public class RespKnHome extends RespBase {
	@SerializedName("data")
	private KnHomeInfo knHomeInfo;

	public KnHomeInfo getKnHomeInfo() {
		return knHomeInfo;
	}

	public void setKnHomeInfo(KnHomeInfo knHomeInfo) {
		this.knHomeInfo = knHomeInfo;
	}

	
}
