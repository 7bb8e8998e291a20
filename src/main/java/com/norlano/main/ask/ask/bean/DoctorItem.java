/*
 * Serializable bean for one doctor: name, title, description and level, plus a picture URL in
 * icon, which has a getter but no setter.
 */
package com.norlano.main.ask.ask.bean;

import java.io.Serializable;

/**
 * One doctor of the "expertlist" in DoctorListInfo. icon is the picture URL.
 */
public class DoctorItem implements Serializable {

	private String name;
	private String title;
	private String dec;
	private String icon;
	private String level;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDec() {
		return dec;
	}

	public void setDec(String dec) {
		this.dec = dec;
	}

	public String getIcon() {
		return icon;
	}

	public void setLevel(String level) {
		this.level = level;
	}

}
