/*
 * Process-wide static store shared by every screen: mutable fields hold user info, phone and URL
 * info, and several lists of model objects, with no locking here. Each reader therefore sees
 * whatever the last writer left. Everything else is constant: string keys, asset JSON file names,
 * a built-in city list in JSON form, and int tags paired with the key strings they are sent under.
 */
package com.norlano.common;

import com.norlano.model.CityInfo;
import com.norlano.model.ExpertInfo;
import com.norlano.model.HospitalInfo;
import com.norlano.model.KeshiInfo;
import com.norlano.model.KnowledgeCategoryInfo;
import com.norlano.model.KnowledgeInfo;
import com.norlano.model.QuestionInfo;
import com.norlano.model.RemindInfo;
import com.norlano.model.TelAndUrlInfo;
import com.norlano.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class DataManager {
	/**
	 * This object and the lists below are created eagerly, so readers get an empty object or list
	 * rather than null before anything is loaded.
	 */
	public static UserInfo userInfo = new UserInfo();// 用户信息
	public static TelAndUrlInfo telAndUrlInfo = new TelAndUrlInfo();// 电话和网址信息

	public static List<CityInfo> arrCities = new ArrayList<CityInfo>();// 城市列表

	public static List<ExpertInfo> arrExperts = new ArrayList<ExpertInfo>();// 医生列表
	public static List<HospitalInfo> arrHospitals = new ArrayList<HospitalInfo>();// 医院列表
	public static List<KeshiInfo> arrKeshis = new ArrayList<KeshiInfo>();// 科室列表

	public static List<KnowledgeCategoryInfo> arrKnowledgeCategories = new ArrayList<KnowledgeCategoryInfo>();// 知识分类列表
	public static List<KnowledgeInfo> arrKnowledges = new ArrayList<KnowledgeInfo>();// 知识列表
	public static List<QuestionInfo> arrQuestions = new ArrayList<QuestionInfo>();// 提问列表
	public static List<RemindInfo> arrReminds = new ArrayList<RemindInfo>();// 提醒列表
	public static List<KnowledgeInfo> arrSearchKnowledges = new ArrayList<KnowledgeInfo>();// 搜索到的知识列表

	//是否测试的标记
	public static final boolean TEST = false;
	
	/**
	 * These stay 0 until something assigns them.
	 */
	public static float fDensity;
	public static float screen_width;
	public static float screen_heidht;

	/**
	 * A writer and a reader must use the same key constant for a stored value to be found.
	 */
	public static final String POSITION_EXPERT = "expert_position"; // 专家位置记录
	public static final String POSITION_HOSPITAL = "hospital_position"; // 医院位置记录
	public static final String DAY = "day";
	public static final String CURRENT_DAY = "current_day";
	public static final String POSITION_KNOWLEDGE_CATEGORY = "knowledge_category_position"; // 知识分类位置记录
	public static final String POSITION_KNOWLEDGE = "knowledge_position"; // 知识位置记录
	public static final String POSITION_QUESTION = "question_position"; // 提问位置记录
	public static final String POSITION_REMIND = "remind_position"; // 提醒位置记录
	public static final String POSITION_YUYUE = "yuyue_position"; // 预约号记录
	public static final String BOOL_YUYUE_CHANGE = "bool_change_yuyue"; // 预约号变化的标记
	public static final String JSON_CITY = "CitiesInfo.json";// 城市json文件名
	public static final String JSON_EXPERTS = "ExpertInfo.json"; // 专家列表json文件名
	public static final String JSON_HOSPITAL = "HospitalInfo.json";// 医院列表json文件名
	public static final String JSON_KESHI = "KeshiInfo.json";// 科室列表json文件名
	public static final String JSON_KNOWLEDGE = "KnowledgeInfo.json";// 知识列表json文件名
	public static final String JSON_KNOWLEDGE_CATEGORY = "KnowledgeCategoryInfo.json";// 知识分类列表json文件名
	public static final String JSON_USERINFO = "UserInfo.json"; // 登陆用户的信息json文件名
	public static final String REMIND_KEY="remind_key";
	public static final String JSON_QUESTIONS = "QuestionInfo.json"; // 提问列表json文件名
	/**
	 * Unlike the other file names this one begins in lowercase, and it must match the stored file
	 * name exactly.
	 */
	public static final String JSON_REMIND = "remindInfo.json"; //提醒列表json文件名
	
	public static String test_json_tiwen = "";

	/**
	 * Single-quoted names and values are not strict JSON, so the parser that reads this must
	 * accept that form; the entries are ordered by descending cityId.
	 */
	public static String sjson_city = "["
			+ "{'cityId':'24','name':'其它'},"
			+ "{'cityId':'23','name':'重庆市涪陵区'},"
			+ "{'cityId':'22','name':'重庆市万州区'},"
			+ "{'cityId':'21','name':'重庆市渝北区'},"
			+ "{'cityId':'20','name':'重庆市南岸区'},"
			+ "{'cityId':'19','name':'东莞'},"
			+ "{'cityId':'18','name':'长沙'},"
			+ "{'cityId':'16','name':'西安'},"
			+ "{'cityId':'15','name':'晋城'},"
			+ "{'cityId':'14','name':'临汾'},"
			+ "{'cityId':'13','name':'福州'},"
			+ "{'cityId':'12','name':'武汉'},"
			+ "{'cityId':'10','name':'包头'},"
			+ "{'cityId':'9','name':'沈阳'},"
			+ "{'cityId':'8','name':'黑龙江'},"
			+ "{'cityId':'7','name':'山西'},"
			+ "{'cityId':'6','name':'贵阳'},"
			+ "{'cityId':'5','name':'威海'},"
			+ "{'cityId':'4','name':'深圳'},"
			+ "{'cityId':'3','name':'广州'},"
			+ "{'cityId':'2','name':'天津'},"
			+ "{'cityId':'1','name':'北京'}]";
	
	/**
	 * These are distinct ints from 0 to 3, so each one can select its own case.
	 */
	public static final int TAG_URL_PICTURE = 3;
	public static final int TAG_ACTION_URL = 1;
	public static final int TAG_ASK_URL = 0;
	public static final int TAG_APPOINTMENT = 2;
	/* 医院列表的请求类型：0综合推荐，1预约 */
	public static final String TAG_HOSPITAL = "tag_hospital";
	public static final int TAG_HOSPITAL_TUIJIAN = 0;
	public static final int TAG_HOSPITAL_YUEYU = 1;
	
	public static final String TAG_KNOWLEDGE = "tag_knowledge";
	public static final int TAG_KNOWLEDGE_CATEGORY = 0;
	public static final int TAG_KNOWLEDGE_SEARCH = 1;
	
	public static final String TAG_URL = "tag_url";
	public static final String URL = "url";
	/**
	 * Like TAG_HOSPITAL and TAG_KNOWLEDGE, this key carries one of the two ints that follow.
	 */
	public static final String TAG_REMIND_DETAIL = "tag_remind_detail";
	public static final int TAG_REMIND_EDITABLE = 0;
	public static final int TAG_REMIND_NON_EDITABLE = 1;
}
