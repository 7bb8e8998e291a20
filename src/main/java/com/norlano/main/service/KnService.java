/*
 * Wraps the knowledge-base endpoints: each method builds a parameter map, or passes an empty or
 * null one, and returns ServiceUtil.getResult cast to the matching response class. Paged calls
 * send page and size as strings, and category and subcategory ids both go under the key "cid".
 * getCategoryID is a local lookup from CategoryIndex to a fixed id string and makes no request.
 */
package com.norlano.main.service;

import com.norlano.main.service.bean.RespKnArticleListInSubCategory;
import com.norlano.main.service.bean.RespKnCategoryInfo;
import com.norlano.main.service.bean.RespKnHome;
import com.norlano.main.service.bean.RespKnSearchArticle;
import com.norlano.main.service.bean.RespKnSearchKeyword;
import com.norlano.main.service.bean.RespTodayHotList;
import com.norlano.main.ui.bean.CategoryIndex;
import com.norlano.util.ServiceUtil;

import java.util.LinkedHashMap;

/**
 * 知识库相关的 URL
 */
public class KnService {

	//==================================== 首页搜索框推荐 ==============================
	private static final String URL_SEARCH_KEYWORD = "searchkeyword/";
	

	/**
	 * Passes an empty map, while getTodayHotList and getKnHome pass null.
	 */
	public static RespKnSearchKeyword getSearchKeyword() {
		LinkedHashMap<String, String> paramMap = new LinkedHashMap<String, String>();
		return (RespKnSearchKeyword) ServiceUtil.getResult(URL_SEARCH_KEYWORD, paramMap, RespKnSearchKeyword.class);
	}
	
	
	//=========================== 知识库搜索 ======================================
	private static final String URL_SEARCH = "search/";

	
	/**
	 * 文章搜索 
	 * @param keyword 关键字 
	 * @param page 页码
	 * @param size   每页的大小
	 * @return
	 */
	public static RespKnSearchArticle getSearchArticleList(String keyword, int page, int size) {
		// The keyword is sent under "key", followed by page and size, e.g. page 1 and size 20
		// become "1" and "20".
		LinkedHashMap<String, String> paramMap = new LinkedHashMap<String, String>();
		paramMap.put("key", keyword);
		paramMap.put("page", page + "");
		paramMap.put("size", size + "");
		return (RespKnSearchArticle) ServiceUtil.getResult(URL_SEARCH, paramMap, RespKnSearchArticle.class);
	}
	
	//=========================== 今日热点 ======================================
	private static final String URL_TODAYHOT = "todayhot/";

	/**
	 * 获取今日热点
	 * @return
	 */
	public static RespTodayHotList getTodayHotList() {
		// No parameters are sent; the map argument is null.
		return (RespTodayHotList) ServiceUtil.getResult(URL_TODAYHOT, null, RespTodayHotList.class);
	}

	//=========================== 知识库首页 ======================================
	private static final String URL_KNHMOE = "knowledge_home/";
	
	/**
	 * 获取知识库首页
	 * @return
	 */
	public static RespKnHome getKnHome() {
		return (RespKnHome) ServiceUtil.getResult(URL_KNHMOE, null, RespKnHome.class);
	}

	/** 获取当前 CategoryIndex 所对应的categoryID */
	public static String getCategoryID(CategoryIndex categoryIndex) {
		// "47" is the starting value, so null or any unlisted constant also returns "47"; BEIYUN
		// sets the same value explicitly.
		String categoryID = "47";
		// Enum constants are compared by identity, and the first match wins, e.g. ZAOQI gives "18"
		// and ETC gives "54".
		if(CategoryIndex.ETC == categoryIndex) {
			categoryID = "54";
		}else if(CategoryIndex.YUER == categoryIndex) {
			categoryID = "53";
		}else if(CategoryIndex.CHANHOU == categoryIndex) {
			categoryID = "49";
		}else if(CategoryIndex.BEIYUN == categoryIndex) {
			categoryID = "47";
		}else if(CategoryIndex.FENMIAN == categoryIndex) {
			categoryID = "42";
		}else if(CategoryIndex.WANQI == categoryIndex) {
			categoryID = "34";
		}else if(CategoryIndex.ZHONGQI == categoryIndex) {
			categoryID = "26";
		}else if(CategoryIndex.ZAOQI == categoryIndex) {
			categoryID = "18";
		} 
		return categoryID;
	}
	
	//=========================== 获取当前分类的信息 ======================================
	private static final String URL_KN_CATEGORY = "knowledgescat/";

	/**
	 * 根据分类ID，取到他的分类信息
	 * @param categoryID
	 * @return
	 */
	public static RespKnCategoryInfo getKnCategoryInfo(String categoryID) {
		// The category id is sent under "cid".
		LinkedHashMap<String, String> paramMap = new LinkedHashMap<String, String>();
		paramMap.put("cid", categoryID);
		return (RespKnCategoryInfo) ServiceUtil.getResult(URL_KN_CATEGORY, paramMap, RespKnCategoryInfo.class);
	}
	
	//===================================== 文章列表 =============================
		
	private static final String URL_ARTICLE_LIST = "knowledges/";
	/**
	 * 获取当前子分类的文章列表
	 * @param subCategoryID 子分类ID
	 * @param page 页码
	 * @param size 页大小
	 */
	public static RespKnArticleListInSubCategory getArticleList(String subCategoryID, int page , int size) {
		LinkedHashMap<String, String> paramMap = new LinkedHashMap<String, String>();
		// The subcategory id also goes under "cid", so the key alone does not tell the server
		// which kind of id it is.
		paramMap.put("cid", subCategoryID);
		paramMap.put("page", page + "");
		paramMap.put("size", size + "");
		return (RespKnArticleListInSubCategory) ServiceUtil.getResult(URL_ARTICLE_LIST, paramMap, RespKnArticleListInSubCategory.class);
	}
}
