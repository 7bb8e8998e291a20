package com.norlano.main.knowledge.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * "data" of the search/ reply: the page the server returned and its articles.
 */
public class KnSearchArticleList implements Serializable {

	private int page;
	private ArrayList<KnArticleInfo> articleList = null;

	public int getPage() {
		return page;
	}

	public ArrayList<KnArticleInfo> getArticleList() {
		return articleList;
	}

}
