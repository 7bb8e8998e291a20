/*
 * Single-method contract for releasing what an object holds; CBgProcessTask implements it by
 * closing its wait dialog.
 */
package com.norlano.util.bgtask;

public interface IDispose {
	
	/**
	 * 释放
	 */
	public void dispose();
}
