/*
 * Names one knowledge category with its string id and an image address; because the id stays a
 * string, an id such as "01" keeps its leading zero.
 */
package com.norlano.model;

/**
 * 知识分类（旧版，fastjson）。
 */
public class KnowledgeCategoryInfo {
	private String categoryId;
	private String categoryName;
	private String img;// 图片地址

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
