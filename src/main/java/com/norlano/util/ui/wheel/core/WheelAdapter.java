/*
 * Supplies wheel items as strings by index, plus their count and maximum length.
 */
package com.norlano.util.ui.wheel.core;

/**
 * 转轮(滚轴)适配器接口
 */
public interface WheelAdapter {
	String getItem(int index);
	
	int getItemsCount();
	
	int getMaximumLength();
}
