/*
 * Read-only holder of the newest version's name and APK download address, both filled from JSON.
 */
package com.norlano.main.more.ui.bean;

/**
 * 最新版本信息（Gson，键 versionName、downLoadUrl）。
 */
public class VersionInfo {
	private String versionName;
	private String downLoadUrl;

	public String getVersionName() {
		return versionName;
	}

	public String getDownLoadUrl() {
		return downLoadUrl;
	}
}
