package com.norlano.main.more.myinfo.bean;

/**
 * A named entry shown in a DetailItemAdapter row by its name.
 */
public class NameData {

	private String name;

	public String getName() {
		return name;
	}

}
