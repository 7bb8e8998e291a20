/*
 * RespBase reply mapping its JSON data object onto a RemindInfo, null when data is absent.
 */
package com.norlano.main.service.bean;

import com.norlano.main.remind.bean.RemindInfo;
import com.google.gson.annotations.SerializedName;

public class RespRemindInfo extends RespBase{
	@SerializedName("data")
	private RemindInfo remindInfo;

	public RemindInfo getRemindInfo() {
		return remindInfo;
	}

	public void setRemindInfo(RemindInfo remindInfo) {
		this.remindInfo = remindInfo;
	}
	
	
}
