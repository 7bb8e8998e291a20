/*
 * Notified when a wheel starts and finishes scrolling.
 */
package com.norlano.util.ui.wheel.core;

/**
 * 转轮（滚轴）滚动事件监听器接口
 */
public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);
	void onScrollingFinished(WheelView wheel);
}
