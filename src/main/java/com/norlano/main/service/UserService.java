/*
 * Static request builders for the user-related server calls. Each method puts its parameters into
 * an ordered LinkedHashMap and hands the map, a relative endpoint path and a response class to
 * ServiceUtil, then casts the result to that class. getCityList is the exception: it passes a null
 * map. The methods that take a Context also run the map through ServiceUtil.addToken before
 * sending. No state is kept between calls, so the methods can be called in any order.
 */
package com.norlano.main.service;

import android.content.Context;

import com.norlano.main.more.ui.bean.UserProfile;
import com.norlano.main.service.bean.RespAllCityInfo;
import com.norlano.main.service.bean.RespBase;
import com.norlano.main.service.bean.RespUserInfo;
import com.norlano.main.service.bean.RespUserProfile;
import com.norlano.main.service.bean.RespVersionInfo;
import com.norlano.util.ServiceUtil;
import com.norlano.util.StringUtil;

import java.util.LinkedHashMap;

public class UserService {

	/**
	 * Paths are relative and go to ServiceUtil as the first argument of each request.
	 */
	private static final String URL_LOGIN = "login/";// 登录
	private static final String URL_FEEDBACK = "feedback/";// 反馈意见
	private static final String URL_LAST_VERSION = "getversion/";// 获得最新版本信息
	private static final String URL_GET_USERINFO = "getinfo/";// 获得个人 信息
	private static final String URL_MODIFY_USERINFO = "info/";// 设置个人信息
	private static final String URL_CITYLIST = "getcities/";// 获得城市列表信息

	/**
	 * 登录
	 * 
	 * @param lastYueJingDate
	 * @param cityName
	 * @param context
	 * @return
	 */
	public static RespUserInfo login(String lastYueJingDate, String cityName,
			Context context) {
		// LinkedHashMap keeps insertion order, so the parameters reach ServiceUtil as date, city,
		// comeform and then whatever addToken adds.
		LinkedHashMap<String, String> paramMap = new LinkedHashMap<String, String>();
		paramMap.put("date", lastYueJingDate);
		paramMap.put("city", cityName);
		paramMap.put("comeform", "android");
		// Called after the fixed parameters are in place, so that anything addToken puts into the
		// map follows them.
		ServiceUtil.addToken(context, paramMap);
		// The cast and the class argument must name the same type; if one changes without the
		// other, the mismatch only shows at runtime.
		return (RespUserInfo) ServiceUtil.getResult(URL_LOGIN, paramMap, RespUserInfo.class);

	}
	
	/**
	 * 反馈意见
	 * @param uid
	 * @param content
	 * @return
	 */
	public static RespBase feedback(String uid,String content){
		LinkedHashMap<String, String> paramMap = new LinkedHashMap<String, String>();
		paramMap.put("uid", uid);
		// Unlike login and getUserProfile, no addToken call is made here, so only uid and the
		// content passed through StringUtil.f are sent.
		paramMap.put("txt",StringUtil.f(content));
		return (RespBase) ServiceUtil.getResult(URL_FEEDBACK, paramMap, RespBase.class);
	}
	
	/**
	 * 获得最新的版本基本信息
	 * @return
	 */
	public static RespVersionInfo getLastVersionInfo(){
		LinkedHashMap<String, String> paramMap = new LinkedHashMap<String, String>();
		paramMap.put("comefrom", "android");
		return (RespVersionInfo) ServiceUtil.getResult(URL_LAST_VERSION, paramMap, RespVersionInfo.class);
	}
	
	/**
	 * 获得个人资料
	 * @param context
	 * @param uid
	 * @return
	 */
	public static RespUserProfile getUserProfile(Context context,String uid){
		LinkedHashMap<String, String> paramMap = new LinkedHashMap<String, String>();
		paramMap.put("uid",uid);
		ServiceUtil.addToken(context, paramMap);
		return (RespUserProfile) ServiceUtil.getResult(URL_GET_USERINFO, paramMap, RespUserProfile.class);
	}
	
	/**
	 * 修改用户个人资料
	 * @param userProfile
	 * @return
	 */
	public static RespBase modifyUserProfile(UserProfile userProfile){
		LinkedHashMap<String, String> paramMap = new LinkedHashMap<String, String>();
		// The profile writes its own fields into the map; this must happen before
		// convert2URLParams, which then works on the filled map.
		userProfile.parseParams(paramMap);
		ServiceUtil.convert2URLParams(paramMap);
		// This is the only method here that goes through getResultByPostParams; every other method
		// uses getResult.
		return (RespBase) ServiceUtil.getResultByPostParams(URL_MODIFY_USERINFO, paramMap,RespBase.class);
	}
	
	/**
	 * 获得城市列表信息
	 * @return
	 */
	public static RespAllCityInfo getCityList(){
		// No parameters are needed, and a null reference is passed rather than an empty map.
		LinkedHashMap<String, String> paramMap = null;
		return (RespAllCityInfo) ServiceUtil.getResult(URL_CITYLIST, paramMap, RespAllCityInfo.class);
	}
	
}
