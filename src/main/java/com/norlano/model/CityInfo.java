/*
 * Carries a city's id and name from the server and, after grouping, the display fields that a
 * letter-indexed list needs.
 */
package com.norlano.model;

import java.io.Serializable;

/**
 * 城市。旧版用 fastjson、新版用 Gson 解析（键 cityId、name）；作为 Intent 的 extra 传递。
 * title、cityFirstChar、showBottomLine 由 AllCityInfo.getAllCityInfoList 按字母分组填写。
 */
public class CityInfo implements Serializable {
	/**
	 * A fixed id keeps Java serialization from computing one from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * cityId is an int, so a missing key parses as 0.
	 */
	private int cityId;
	private String name;
	private String cityFirstChar;// 所在分组的字母
	private String title;// 分组标题，只在分组的第一个城市上
	private boolean showBottomLine;// 分组的最后一个城市不显示分隔线

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCityFirstChar() {
		return cityFirstChar;
	}

	public void setCityFirstChar(String cityFirstChar) {
		this.cityFirstChar = cityFirstChar;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isShowBottomLine() {
		return showBottomLine;
	}

	public void setShowBottomLine(boolean showBottomLine) {
		this.showBottomLine = showBottomLine;
	}
}
