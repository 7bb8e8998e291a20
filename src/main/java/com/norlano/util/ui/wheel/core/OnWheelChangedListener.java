/*
 * Notified with the old and new values when a wheel's selection changes or cycles.
 */
package com.norlano.util.ui.wheel.core;

/**
 * 转轮（滚轴）选中事件监听器接口
 */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, final int oldValue, final int newValue);
	
	void onCycliced(WheelView wheel, final int oldValue, final int newValue);
}
