/*
 * Holds string keys for statistics events, plus a lookup from an event key to its label.
 */
package com.norlano.util.behavor;

import android.content.Context;

import java.util.HashMap;

/**
 * 统计事件常量
 */
public class BehavorEvent {

	public static HashMap<String, String> eventLabelMap = null;
	/**
	 * Creates an empty map on the first call and returns the label stored for eventKey. Any key
	 * not put into the public map yields null, and ctx is not read.
	 */
	public static String getEventLabel(Context ctx, String eventKey){
		if(eventLabelMap == null){
			eventLabelMap = new HashMap<String, String>();
		}

		return eventLabelMap.get(eventKey);
	}


	public static final String HOME_TOP = "HOME_TOP";
	public static final String HOME_ALLMATCH = "HOME_ALLMATCH";
	public static final String HOME_ALLTEAM = "HOME_ALLTEAM";
	public static final String HOME_SEARCH = "HOME_SEARCH";
	public static final String SELF_MYHONOR_ONEHONOR_SHARE = "SELF_MYHONOR_ONEHONOR_SHARE";
	public static final String SELF_MYHONOR_SHARE = "SELF_MYHONOR_SHARE";
	public static final String SELF_MYMATCH_SHARE = "SELF_MYMATCH_SHARE";
	public static final String SELF_CLICK_HONOR = "SELF_CLICK_HONOR";



}
