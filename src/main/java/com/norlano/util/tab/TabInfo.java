package com.norlano.util.tab;

/**
 * TAB头信息
 */
public class TabInfo {
	/** 图标（选中状态选择器） */
	private int icon;
	private boolean selected;
	/** 在TAB中的位置 */
	private int tabIndex;
	private String tabName;
	/** 提示数 */
	private int tipCount;

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public int getTabIndex() {
		return tabIndex;
	}

	public void setTabIndex(int tabIndex) {
		this.tabIndex = tabIndex;
	}

	public String getTabName() {
		return tabName;
	}

	public void setTabName(String tabName) {
		this.tabName = tabName;
	}

	public int getTipCount() {
		return tipCount;
	}

	public void setTipCount(int tipCount) {
		this.tipCount = tipCount;
	}
}
