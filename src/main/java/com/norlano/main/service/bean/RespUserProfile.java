/*
 * Gson fills the inherited success flag and message plus the profile, which stays null when the
 * "data" key is missing.
 */
package com.norlano.main.service.bean;

import com.norlano.main.more.ui.bean.UserProfile;
import com.google.gson.annotations.SerializedName;

/**
 * getinfo/ 的返回：用户资料在 "data" 下。
 */
public class RespUserProfile extends RespBase {
	@SerializedName("data")
	private UserProfile userProfile;

	public UserProfile getUserProfile() {
		return userProfile;
	}
}
