/*
 * Fetches reminder data through ServiceUtil.getResult: the home reminder for a date, city and
 * user, the daily check list for a date, and a paged list for other dates. Dates are passed on as
 * the strings the caller gives, with no formatting here.
 */
package com.norlano.main.service;

import com.norlano.main.service.bean.RespCheckList;
import com.norlano.main.service.bean.RespOtherDateList;
import com.norlano.main.service.bean.RespRemindInfo;
import com.norlano.util.ServiceUtil;

import java.util.LinkedHashMap;

public class RemindService {
	
	//===================================== 首页提醒 ===================================================
	private static final String URL_HOME = "home/";
	
	/**
	 *  访问提醒相关的东西
	 * @param date 当前时间
	 * @param city
	 * @param uid
	 * @return
	 */
	public static RespRemindInfo getRemindInfo(String date, String city ,String uid) {
		// All three values are put in as given; no token is added for uid here.
		LinkedHashMap<String, String> paramMap = new LinkedHashMap<String , String>();
		paramMap.put("date", date);
		paramMap.put("city", city);
		paramMap.put("uid", uid);

		return (RespRemindInfo) ServiceUtil.getResult(URL_HOME, paramMap, RespRemindInfo.class);
	}
	
	//===================================== 每日检查列表信息 ===================================================
	private static final String URL_CHECK = "check/";

	/**
	 * 每日检查列表信息
	 */
	public static RespCheckList getCheckList(String date) {
		// The only parameter is the date string.
		LinkedHashMap<String, String> paramMap = new LinkedHashMap<String, String>();
		paramMap.put("date", date);
		return (RespCheckList)ServiceUtil.getResult(URL_CHECK, paramMap, RespCheckList.class);
	}

	//===================================== 其他时间列表信息，分页存在 ===================================================
	private static final String URL_OTHERDATE = "remind/";

	/**
	 * 获取其他时间的数据，这个做分页
	 *
	 * @param date
	 * @param page 页码
	 * @param size 页大小
	 * @return
	 */
	public static RespOtherDateList getOtherDateInfoList(String date, int page, int size ) {
		// The only paged call in this class; page and size are sent as strings after the date.
		LinkedHashMap<String, String> paramMap = new LinkedHashMap<String, String>();
		paramMap.put("date", date);
		paramMap.put("page", page + "");
		paramMap.put("size", size + "");
		return (RespOtherDateList) ServiceUtil.getResult(URL_OTHERDATE, paramMap, RespOtherDateList.class);
	}
}
