/*
 * Plain holder of the current user's id, institution code and last period date; code has only a
 * getter, so it is filled from JSON.
 */
package com.norlano.main.more.ui.bean;

/**
 * 新版的当前用户（Gson）：登录返回的 "userinfo"（键 id、code），本地存于 json1 文件；
 * 末次月经日期 lastYueJingDate 在本地填写。
 */
public class UserInfo {
	private String id;
	private String code;// 机构码
	private String lastYueJingDate;// 末次月经日期

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public String getLastYueJingDate() {
		return lastYueJingDate;
	}

	public void setLastYueJingDate(String lastYueJingDate) {
		this.lastYueJingDate = lastYueJingDate;
	}
}
