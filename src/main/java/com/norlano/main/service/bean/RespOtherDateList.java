/*
 * RespBase reply whose JSON data array is decoded into a list of YunWeekInfo entries, one element
 * per array item, or null without data.
 */
package com.norlano.main.service.bean;

import com.norlano.main.remind.bean.YunWeekInfo;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RespOtherDateList extends RespBase {
	@SerializedName("data")
	private ArrayList<YunWeekInfo> yunWeekInfoList;

	public ArrayList<YunWeekInfo> getYunWeekInfoList() {
		return yunWeekInfoList;
	}

	public void setYunWeekInfoList(ArrayList<YunWeekInfo> yunWeekInfoList) {
		this.yunWeekInfoList = yunWeekInfoList;
	}

	
}
