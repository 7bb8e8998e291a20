package com.norlano.main.knowledge.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * "data" of the knowledges/ reply: the articles of one sub-category, null when the key is
 * missing.
 */
public class KnArticleListInSubCategory implements Serializable {

	private ArrayList<KnArticleInfo> articleList = null;

	public ArrayList<KnArticleInfo> getArticleList() {
		return articleList;
	}

}
