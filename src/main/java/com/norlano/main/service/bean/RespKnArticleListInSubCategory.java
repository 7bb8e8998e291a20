/*
 * RespBase reply mapping the JSON data object onto a KnArticleListInSubCategory, read through
 * getArticleInfo, and null when data is missing.
 */
package com.norlano.main.service.bean;

import com.norlano.main.knowledge.bean.KnArticleListInSubCategory;
import com.google.gson.annotations.SerializedName;

public class RespKnArticleListInSubCategory extends RespBase {
	@SerializedName("data")
	private KnArticleListInSubCategory articleInfo;

	public KnArticleListInSubCategory getArticleInfo() {
		return articleInfo;
	}

	public void setArticleInfo(KnArticleListInSubCategory articleInfo) {
		this.articleInfo = articleInfo;
	}

}
