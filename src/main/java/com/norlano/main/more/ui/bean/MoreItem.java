/*
 * Entry of the More page whose index, icon and label are fixed in the constructor and only read
 * afterwards.
 */
package com.norlano.main.more.ui.bean;

/**
 * 更多页的一项：序号、图标和名称。
 */
public class MoreItem {
	private MoreIndex index;
	private int icon;
	private String itemName;

	public MoreItem(MoreIndex index, int icon, String itemName) {
		this.index = index;
		this.icon = icon;
		this.itemName = itemName;
	}

	public MoreIndex getIndex() {
		return index;
	}

	public int getIcon() {
		return icon;
	}

	public String getItemName() {
		return itemName;
	}
}
