/*
 * Sends requests for the "one question" feature through ServiceUtil.getResult: a paged list, one
 * question's items, and the answer score rate for a user. Each method puts its arguments into an
 * ordered string map and casts the result to the matching data class.
 */
package com.norlano.main.service;

import com.norlano.main.onequestion.bean.OneQuestionAnswerData;
import com.norlano.main.onequestion.bean.OneQuestionData;
import com.norlano.main.onequestion.bean.OneQuestionItemData;
import com.norlano.util.ServiceUtil;

import java.util.LinkedHashMap;

/**
 * 一问题 相关的业务层
 * 
 */
public class OneQuestionService {

	// ======================================= 一问题列表 =======================================
	private static final String URL_ONEQUESTION = "onequestionlist/";

	/**
	 * Page and size are sent as decimal strings, page first.
	 */
	public static OneQuestionData getQuestionList( int page, int size) {
		LinkedHashMap<String, String> paramMap = new LinkedHashMap<String, String>();
		paramMap.put("page", page + "");
		paramMap.put("size", size + "");
		return (OneQuestionData) ServiceUtil.getResult(URL_ONEQUESTION, paramMap, OneQuestionData.class);
	}
	
	// ======================================= 一问题详订 =======================================

	private static final String URL_ONEQUESTION_ITEM = "onequestion_item/";

	/**
	 * 获取当前 qid的一问题题目
	 *
	 * @param qid 问题的Id
	 * @return
	 */
	public static OneQuestionItemData getOneQuestionItem(String qid) {
		LinkedHashMap<String, String> paramMap = new LinkedHashMap<String, String>();
		// The question id is sent under the key "id", not "qid".
		paramMap.put("id", qid);
		return (OneQuestionItemData) ServiceUtil.getResult(URL_ONEQUESTION_ITEM, paramMap, OneQuestionItemData.class);
	}



	// ======================================= 一问题回答得分率 =======================================

	private static final String URL_ONEQUESTION_ANSWER = "onequestion_answer/";

	/**
	 * 获取当前问题的回答得分率
	 * @param qid 问题的ID
	 * @param itemid 问题itemId
	 * @param uid 用户的Id
	 * @return
	 */
	public static OneQuestionAnswerData getOneQuestionAnswer(String qid, String itemid, String uid) {
		LinkedHashMap<String, String> paramMap = new LinkedHashMap<String, String>();
		// The question id again goes under "id", next to the item id and the user id.
		paramMap.put("id", qid);
		paramMap.put("itemid", itemid);
		paramMap.put("uid", uid);
		return (OneQuestionAnswerData) ServiceUtil.getResult(URL_ONEQUESTION_ANSWER, paramMap, OneQuestionAnswerData.class);
	}
}
