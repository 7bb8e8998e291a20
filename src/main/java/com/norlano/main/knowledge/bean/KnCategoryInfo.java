package com.norlano.main.knowledge.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * "data" of the knowledgescat/ reply: the category's name (the page title) and its
 * sub-category tiles.
 */
public class KnCategoryInfo implements Serializable {

	private String categoryName;
	private ArrayList<KnSubCategoryInfo> subCategoryList = null;

	public String getCategoryName() {
		return categoryName;
	}

	public ArrayList<KnSubCategoryInfo> getSubCategoryList() {
		return subCategoryList;
	}

}
