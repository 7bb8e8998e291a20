/*
 * One row of the tel_and_url table linking a city by name, not by id, to a hospital's phone number
 * and web address, so lookups by city match on the name text.
 */
package com.norlano.model;

/**
 * 城市的电话与网址（旧版，本地数据库 tel_and_url 表）。
 */
public class TelAndUrlInfo {
	private String city;// 城市名称
	private String hospital;
	private String tel;
	private String url;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getHospital() {
		return hospital;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
