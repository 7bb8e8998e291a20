/*
 * One question the user asked, with its replies nested, so the whole thread is written to and read
 * from JSON together. arrReplies is null when no replies were parsed, so check it before
 * iterating.
 */
package com.norlano.model;

import java.util.List;

/**
 * 我的提问（旧版，fastjson，存于 QuestionInfo.json）。
 */
public class QuestionInfo {
	private String questionId;
	private String title;
	private String txt;// 内容，HTML
	/**
	 * Because the date comes first, substring(0, 10) gives the day part.
	 */
	private String time;// 以 yyyy-MM-dd 开头
	private String img;// 图片地址
	private List<ReplyInfo> arrReplies;// 回复

	public String getQuestionId() {
		return questionId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTxt() {
		return txt;
	}

	public void setTxt(String txt) {
		this.txt = txt;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public List<ReplyInfo> getArrReplies() {
		return arrReplies;
	}

	public void setArrReplies(List<ReplyInfo> arrReplies) {
		this.arrReplies = arrReplies;
	}
}
