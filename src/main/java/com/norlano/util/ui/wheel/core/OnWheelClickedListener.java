/*
 * Receives the wheel and the index of the item the user clicked.
 */
package com.norlano.util.ui.wheel.core;

/**
 * 转轮（滚轴）点击事件监听器接口
 */
public interface OnWheelClickedListener {
	void onItemClicked(WheelView wheel, int itemIndex);
}
