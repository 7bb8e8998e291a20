/*
 * RespBase reply whose JSON data object is decoded into a KnSearchArticleList, read through
 * getSearchResultInfo, and null when data is missing.
 */
package com.norlano.main.service.bean;

import com.norlano.main.knowledge.bean.KnSearchArticleList;
import com.google.gson.annotations.SerializedName;

public class RespKnSearchArticle extends RespBase{
	@SerializedName("data")
	private KnSearchArticleList searchResultInfo;

	public KnSearchArticleList getSearchResultInfo() {
		return searchResultInfo;
	}

	public void setSearchResultInfo(KnSearchArticleList searchResultInfo) {
		this.searchResultInfo = searchResultInfo;
	}
	

}
