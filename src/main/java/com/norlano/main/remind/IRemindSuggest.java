/*
 * Summary text, picture link and detail link, shared by CanyinInfo and SportInfo.
 */
package com.norlano.main.remind;

public interface IRemindSuggest {

	String getSummaryInfo();

	String getPicUrl();

	String getDetailUrl();
}
