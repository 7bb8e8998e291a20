package com.norlano.main.knowledge.bean;

import java.io.Serializable;

/**
 * One article of a sub-category list or a search result. detailUrl is the page the web view
 * opens.
 */
public class KnArticleInfo implements Serializable {

	private String detailUrl;
	private String artTitle;
	private String artDesc;

	public String getDetailUrl() {
		return detailUrl;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public String getArtTitle() {
		return artTitle;
	}

	public void setArtTitle(String artTitle) {
		this.artTitle = artTitle;
	}

	public String getArtDesc() {
		return artDesc;
	}

	public void setArtDesc(String artDesc) {
		this.artDesc = artDesc;
	}

}
