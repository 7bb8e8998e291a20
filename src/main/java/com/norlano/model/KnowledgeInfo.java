/*
 * One knowledge article: a plain title, an HTML body that must be rendered as HTML, and an image
 * address loaded separately.
 */
package com.norlano.model;

/**
 * 知识（旧版，fastjson）。
 */
public class KnowledgeInfo {
	private String title;
	private String txt;// 内容，HTML
	private String img;// 图片地址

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
}
