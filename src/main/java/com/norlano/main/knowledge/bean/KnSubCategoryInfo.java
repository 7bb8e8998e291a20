/*
 * Holds one sub-category as Gson parses it: an id, a display name and a picture URL. The category
 * page shows these as a tile and passes the id and name on when the tile opens.
 */
package com.norlano.main.knowledge.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class KnSubCategoryInfo implements Serializable {

	/**
	 * The JSON key categoryid lands here, and the id is kept as a string.
	 */
	@SerializedName(value = "categoryid")
	private String subCategoryid;
	
	@SerializedName(value = "categoryName")
	private String subCategoryName;
	
	@SerializedName(value = "pic_url")
	private String picUrl;

	public String getSubCategoryid() {
		return subCategoryid;
	}

	public void setSubCategoryid(String subCategoryid) {
		this.subCategoryid = subCategoryid;
	}

	public String getSubCategoryName() {
		return subCategoryName;
	}

	public void setSubCategoryName(String subCategoryName) {
		this.subCategoryName = subCategoryName;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	
}
