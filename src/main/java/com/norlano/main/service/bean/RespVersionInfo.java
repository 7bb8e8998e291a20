/*
 * Gson fills the inherited success flag and message plus the version info, which stays null when
 * "data" is absent.
 */
package com.norlano.main.service.bean;

import com.norlano.main.more.ui.bean.VersionInfo;
import com.google.gson.annotations.SerializedName;

/**
 * getversion/ 的返回：最新版本信息在 "data" 下。
 */
public class RespVersionInfo extends RespBase {
	@SerializedName("data")
	private VersionInfo versionInfo;

	public VersionInfo getVersionInfo() {
		return versionInfo;
	}
}
