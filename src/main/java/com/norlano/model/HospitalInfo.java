/*
 * Describes a hospital: contact details, an HTML introduction, an image address and two web
 * addresses. city holds a city id as a string, so matching it against UserInfo.getCity() compares
 * text, and both sides must use the same form, for example "12" and not "012".
 */
package com.norlano.model;

/**
 * 医院（旧版，fastjson）。
 */
public class HospitalInfo {
	private String name;
	private String tel;
	private String address;
	private String txt;// 介绍，HTML
	private String img;// 图片地址
	private String city;// 城市id，与 UserInfo.getCity() 比较
	private String askUrl;// 在线咨询地址
	private String actionUrl;// 活动地址

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTxt() {
		return txt;
	}

	public void setTxt(String txt) {
		this.txt = txt;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAskUrl() {
		return askUrl;
	}

	public void setAskUrl(String askUrl) {
		this.askUrl = askUrl;
	}

	public String getActionUrl() {
		return actionUrl;
	}

	public void setActionUrl(String actionUrl) {
		this.actionUrl = actionUrl;
	}
}
