/*
 * One reply to a question. The bitmap lives only in memory: transient keeps it out of Java
 * serialization and the annotation on its getter keeps it out of written JSON, so it is null after
 * reading back.
 */
package com.norlano.model;

import android.graphics.Bitmap;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 提问的回复（旧版，fastjson，随 QuestionInfo 存于 QuestionInfo.json）。
 */
public class ReplyInfo {
	private String title;
	private String txt;// 内容，HTML
	private String img;// 图片地址
	private transient Bitmap btm;// 图片，不写入 json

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

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	@JSONField(serialize = false)
	public Bitmap getBtm() {
		return btm;
	}
}
