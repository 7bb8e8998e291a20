/*
 * Describes an expert for display: plain-text name, hospital and title, an HTML introduction that
 * needs an HTML renderer rather than plain text, and an image address loaded separately.
 */
package com.norlano.model;

/**
 * 专家（旧版，fastjson）。
 */
public class ExpertInfo {
	private String name;
	private String hospital;
	private String title;// 职称
	private String txt;// 介绍，HTML
	private String img;// 头像地址

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHospital() {
		return hospital;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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
}
