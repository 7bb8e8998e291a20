/*
 * Reply decoded by UserService.login. Besides the RespBase fields, it reads userinfo as the user
 * and reads ad, url and title at top level as an ad flag, link and title, not under data.
 */
package com.norlano.main.service.bean;

import com.norlano.main.more.ui.bean.UserInfo;
import com.google.gson.annotations.SerializedName;

public class RespUserInfo extends RespBase {
	@SerializedName("userinfo")
	private UserInfo userInfo;
	/**
	 * A primitive boolean, so it reads false whenever the reply omits ad.
	 */
	@SerializedName("ad")
	private boolean isShowAd = false;
	@SerializedName("url")
	private String adUrl = null;
	@SerializedName("title")
	private String adTitle;

	

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public boolean isShowAd() {
		return isShowAd;
	}

	public void setShowAd(boolean isShowAd) {
		this.isShowAd = isShowAd;
	}

	public String getAdUrl() {
		return adUrl;
	}

	public void setAdUrl(String adUrl) {
		this.adUrl = adUrl;
	}

	public String getAdTitle() {
		return adTitle;
	}

	public void setAdTitle(String adTitle) {
		this.adTitle = adTitle;
	}

}
