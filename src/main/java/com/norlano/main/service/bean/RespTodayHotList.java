/*
 * RespBase reply holding the same HotPointInfo list type as KnHomeInfo's todayhot, but read here
 * from the data key.
 */
package com.norlano.main.service.bean;

import com.norlano.main.remind.bean.HotPointInfo;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RespTodayHotList  extends RespBase{
	@SerializedName("data")
	private ArrayList<HotPointInfo> todayHotList;

	public ArrayList<HotPointInfo> getTodayHotList() {
		return todayHotList;
	}

	public void setTodayHotList(ArrayList<HotPointInfo> todayHotList) {
		this.todayHotList = todayHotList;
	}
	
	
}
