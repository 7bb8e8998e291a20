/*
 * Each way of showing a message takes either a text or a string resource id.
 */
package com.norlano.util.itf;

/**
 * 提示信息显示
 */
public interface IToast {
	void toastShow(String msg);

	void toastShow(int resourseID);

	void toastKeepShow(String msg);

	void toastKeepShow(int resourseID);

	void toastDispose();
}
