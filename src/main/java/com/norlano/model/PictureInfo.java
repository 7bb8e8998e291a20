/*
 * Pairs the picture to show with its target address; either is null when its key is missing from
 * the JSON.
 */
package com.norlano.model;

/**
 * 广告图片（旧版，fastjson）。
 */
public class PictureInfo {
	private String url;// 点击打开的地址
	private String img;// 图片地址

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
