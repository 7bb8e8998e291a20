/*
 * One reminder stored in JSON: its text, its day and time as separate strings that must be joined
 * before parsing into one moment, and an int key.
 */
package com.norlano.model;

/**
 * 提醒（旧版，fastjson，存于 remindInfo.json）。
 */
public class RemindInfo {
	private String content;
	private String date;// yyyy-MM-dd
	private String time;// HH:mm
	private int key;// 闹钟与通知的标识

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getKey() {
		return key;
	}

	public void setKey(int key) {
		this.key = key;
	}
}
