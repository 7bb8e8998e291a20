/*
 * Holds the current user's profile as a serializable bean that Gson maps from JSON keys "uid",
 * "date" and "partOne" through "partFour", with city, code and token read under their own field
 * names. parseParams then flattens the scalar fields and every non-null section into one request
 * parameter map.
 */
package com.norlano.main.more.ui.bean;

import com.norlano.main.more.myinfo.bean.AnamnesisInfo;
import com.norlano.main.more.myinfo.bean.CurrentPregnancy;
import com.norlano.main.more.myinfo.bean.FMHInfo;
import com.norlano.main.more.myinfo.bean.PrePregnancy;
import com.norlano.util.ServiceUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 当前用户的信息
 * 
 */
public class UserProfile implements Serializable {
	//UID
	@SerializedName("uid")
	private String	userID;
	//当前选择的城市入口(城市&机构码)
	private String	city;
	private String	code;
	@SerializedName("date")
	//最近一次月经日期
	private String		lastYueJingDate;
	@SerializedName("partOne")
	//当前妊娠
	private CurrentPregnancy	currentPregnancy	= null;
	@SerializedName("partTwo")
	//孕前
	private PrePregnancy		prePregnancy		= null;
	@SerializedName("partThree")
	//病史
	private AnamnesisInfo		anamnesisInfo		= null;
	@SerializedName("partFour")
	//家族病史
	private FMHInfo				fmhInfo				= null;
	private String token = null;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public UserProfile() {
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getLastYueJingDate() {
		return lastYueJingDate;
	}

	public void setLastYueJingDate(String lastYueJingDate) {
		this.lastYueJingDate = lastYueJingDate;
	}

	public CurrentPregnancy getCurrentPregnancy() {
		return currentPregnancy;
	}

	public void setCurrentPregnancy(CurrentPregnancy currentPregnancy) {
		this.currentPregnancy = currentPregnancy;
	}

	public PrePregnancy getPrePregnancy() {
		return prePregnancy;
	}

	public void setPrePregnancy(PrePregnancy prePregnancy) {
		this.prePregnancy = prePregnancy;
	}

	public AnamnesisInfo getAnamnesisInfo() {
		return anamnesisInfo;
	}

	public void setAnamnesisInfo(AnamnesisInfo anamnesisInfo) {
		this.anamnesisInfo = anamnesisInfo;
	}

	public FMHInfo getFmhInfo() {
		return fmhInfo;
	}

	public void setFmhInfo(FMHInfo fmhInfo) {
		this.fmhInfo = fmhInfo;
	}

	/**
	 * Fills and returns the same map it was given; a null map comes back as null with nothing
	 * added. The five scalar values go in first, then each non-null section object adds its own
	 * entries to the same map, in the order current pregnancy, pre-pregnancy, medical history,
	 * family history.
	 */
	public HashMap<String, String> parseParams(HashMap<String, String> params) {
		if (params != null) {
			// StringBuilder.append turns a null reference into the text "null", so an unset field
			// is passed on as those four letters rather than left out.
			ServiceUtil.addParamByYinHao("uid", new StringBuilder().append(getUserID()).toString(), params);
			ServiceUtil.addParamByYinHao("city", new StringBuilder().append(getCity()).toString(), params);
			ServiceUtil.addParamByYinHao("code", new StringBuilder().append(getCode()).toString(), params);
			ServiceUtil.addParamByYinHao("date", new StringBuilder().append(getLastYueJingDate()).toString(), params);
			ServiceUtil.addParamByYinHao("token", new StringBuilder().append(getToken()).toString(), params);

			// A section that was never set is skipped, so its keys are simply absent from the map.
			if (currentPregnancy != null) {
				currentPregnancy.parseParams(params);
			}
			
			if (prePregnancy != null) {
				prePregnancy.parseParams(params);
			}
			
			if (anamnesisInfo != null) {
				anamnesisInfo.parseParams(params);
			}
			
			if (fmhInfo != null) {
				fmhInfo.parseParams(params);
			}
		}
		return params;
	}
}
