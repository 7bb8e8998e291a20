/*
 * Builds request parameters for the question-and-answer endpoints and hands them, with the
 * response class, to ServiceUtil. Read calls go through getResult with string-only maps. The two
 * submit calls use Object-valued maps so an image File can be included, and they go through
 * getResultByPostStream. Calls made for a specific user add a token from the Context through
 * ServiceUtil.addToken, except the online-consult lookup.
 */
package com.norlano.main.service;

import android.content.Context;

import com.norlano.main.service.bean.RespAskOnline;
import com.norlano.main.service.bean.RespBase;
import com.norlano.main.service.bean.RespDoctorList;
import com.norlano.main.service.bean.RespQuestionDetail;
import com.norlano.main.service.bean.RespQuestionList;
import com.norlano.util.ServiceUtil;

import java.io.File;
import java.util.LinkedHashMap;

/**
 * 问题提问相关的Service
 * 
 */
public class AskService {

	// ============================================= 专家列表 ====================================
	private static final String URL_DOCTORLIST = "expert/";
	
    
	/**
	 * 获取医生的列表 
	 * @param city 城市名
	 * @param page page
	 * @param size size
	 * @return
	 */
	public static RespDoctorList getDoctorList(String city, int page, int size) {
		// Numbers are turned into strings by concatenation, e.g. page 2 becomes "2"; the order
		// here is city, size, page.
		LinkedHashMap<String, String> paramMap = new LinkedHashMap<String, String>();
		paramMap.put("city", city);
		paramMap.put("size", "" + size);
		paramMap.put("page", "" + page);
		return (RespDoctorList) ServiceUtil.getResult(URL_DOCTORLIST, paramMap, RespDoctorList.class);
	}
	
	
	
	// =========================================== 我提的问题 ======================================
	private static final String URL_QUESTIONLIST = "ask_myquestion/";
	
	/**
	 * The arguments run size then page, the reverse of getDoctorList(city, page, size), so callers
	 * must pass them in this order.
	 */
	public static RespQuestionList getMyQuestionList(Context context, String uid, int size , int page) {
		LinkedHashMap<String, String> paramMap = new LinkedHashMap<String, String>();
		paramMap.put("uid", uid);
		ServiceUtil.addToken(context, paramMap);
		paramMap.put("size", "" + size);
		paramMap.put("page", "" + page);
		return (RespQuestionList) ServiceUtil.getResult(URL_QUESTIONLIST, paramMap, RespQuestionList.class);
	}
	
	
	// =========================================== 问题提交 ======================================
	private static final String URL_POST_QUESTION = "ask/";

	public static RespBase postQuestion(Context context, String uid, String title , String content, File imge){
		// Object values let the File sit next to the strings; the imgData key is left out entirely
		// when no image is given.
		LinkedHashMap<String, Object> paramMap = new LinkedHashMap<String, Object>();
		paramMap.put("uid", uid);
		paramMap.put("title", title);
		paramMap.put("content", content);
		if(imge != null) {
			paramMap.put("imgData", imge);
		}
		ServiceUtil.addToken(context, paramMap);
		return (RespBase) ServiceUtil.getResultByPostStream(URL_POST_QUESTION, paramMap, RespBase.class);
	}
	
	
	// =========================================== 问题明细查询 ======================================
	private static final String URL_QUESTION_DETAIL = "ask_myquestion_detail/";

	/**
	 * The question id is sent under the key "id", and paging again takes size before page.
	 */
	public static RespQuestionDetail getQuestionDetail(Context context, String uid, String questionId, int size , int page) {
		LinkedHashMap<String, String> paramMap = new LinkedHashMap<String, String>();
		paramMap.put("uid", uid);
		paramMap.put("id", questionId);
		ServiceUtil.addToken(context, paramMap);
		paramMap.put("size", "" + size);
		paramMap.put("page", "" + page);
		return (RespQuestionDetail) ServiceUtil.getResult(URL_QUESTION_DETAIL, paramMap, RespQuestionDetail.class);
	}
	
	
	// =========================================== 追问 ======================================
	private static final String URL_ASKMORE = "ask_again/";

	/**
	 * Same shape as postQuestion, but the existing question's id is sent in place of a title.
	 */
	public static RespBase askMore(Context context, String uid, String questionID, String content, File imge){
		LinkedHashMap<String, Object> paramMap = new LinkedHashMap<String, Object>();
		paramMap.put("uid", uid);
		paramMap.put("id", questionID);
		paramMap.put("content", content);
		if(imge != null) {
			paramMap.put("imgData", imge);
		}
		ServiceUtil.addToken(context, paramMap);
		return (RespBase) ServiceUtil.getResultByPostStream(URL_ASKMORE, paramMap, RespBase.class);
	}
	
	// =========================================== 在线咨询 ======================================
	private static final String URL_ASKONLINE_URL = "getswt/";
	
	/**
	 * 获取在线咨询 的url
	 * @param uid
	 * @param city
	 * @return
	 */
	public static String getAskOnLineUrl(String uid, String city) {
	    // No token is added here; null is returned both when no response comes back and when the
	    // response reports failure.
	    LinkedHashMap<String, String> paramMap = new LinkedHashMap<String, String>();
	    paramMap.put("uid", uid);
	    paramMap.put("city", city);
		RespAskOnline resp = (RespAskOnline) ServiceUtil.getResult(URL_ASKONLINE_URL, paramMap, RespAskOnline.class);
		return (resp != null && resp.isSuccess()) ? resp.getUrl() : null; //成功的情况下才将 url返回
	}
	
	/**
	 * 	
	 * @param uid
	 * @param city
	 * @param typeID 知识库分类的ID
	 * @return
	 */
	public static String getAskOnLineUrl(String uid, String city, String typeID) {
	    // Same endpoint as the two-argument version, with typeID added as an extra parameter.
	    LinkedHashMap<String, String> paramMap = new LinkedHashMap<String, String>();
	    paramMap.put("uid", uid);
	    paramMap.put("city", city);
	    paramMap.put("typeID", typeID);
		RespAskOnline resp = (RespAskOnline) ServiceUtil.getResult(URL_ASKONLINE_URL, paramMap, RespAskOnline.class);
		return (resp != null && resp.isSuccess()) ? resp.getUrl() : null; //成功的情况下才将 url返回
	}
}
