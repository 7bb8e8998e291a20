/*
 * Gson response read by UserService.getCityList, mapping JSON key city to the full city set and
 * hot to a CityInfo list; it does not extend RespBase.
 */
package com.norlano.main.service.bean;

import com.norlano.model.AllCityInfo;
import com.norlano.model.CityInfo;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RespAllCityInfo {
	@SerializedName("city")
	private AllCityInfo allCityInfo = null;
	@SerializedName("hot")
	private ArrayList<CityInfo> hotList = null;

	public ArrayList<CityInfo> getHotList() {
		return hotList;
	}

	public void setHotList(ArrayList<CityInfo> hotList) {
		this.hotList = hotList;
	}

	public AllCityInfo getAllCityInfo() {
		return allCityInfo;
	}

	public void setAllCityInfo(AllCityInfo allCityInfo) {
		this.allCityInfo = allCityInfo;
	}

}
