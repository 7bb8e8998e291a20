/*
 * RespBase reply whose JSON data object is decoded into a KnCategoryInfo; getCategoryInfo returns
 * null if data was absent.
 */
package com.norlano.main.service.bean;

import com.norlano.main.knowledge.bean.KnCategoryInfo;
import com.google.gson.annotations.SerializedName;

public class RespKnCategoryInfo extends RespBase{
	@SerializedName("data")
	private KnCategoryInfo categoryInfo;

	public KnCategoryInfo getCategoryInfo() {
		return categoryInfo;
	}

	public void setCategoryInfo(KnCategoryInfo categoryInfo) {
		this.categoryInfo = categoryInfo;
	}
	
	
}
