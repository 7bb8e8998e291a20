package com.norlano.main.more.myinfo.bean;

/**
 * A choice shown in a DetailItemAdapter row by its itemName.
 */
public class DetailIntItem {

	private String itemName;

	public String getItemName() {
		return itemName;
	}

}
