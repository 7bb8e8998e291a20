/*
 * Gson-mapped home payload that holds one question under the JSON key onequestion and a hot-item
 * list under todayhot. RespKnHome carries it as its data field, and it is Serializable so it can
 * be passed whole.
 */
package com.norlano.main.service.bean;

import com.norlano.main.onequestion.bean.OneQuestionInfo;
import com.norlano.main.remind.bean.HotPointInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class KnHomeInfo implements Serializable{
	@SerializedName("onequestion")
	private OneQuestionInfo oneQuestion;
	/**
	 * Stays null when the reply has no todayhot key.
	 */
	@SerializedName("todayhot")
	private ArrayList<HotPointInfo> todayHotList = null;
	
	public OneQuestionInfo getOneQuestionInfo() {
		return oneQuestion;
	}
	public void setOneQuestion(OneQuestionInfo oneQuestion) {
		this.oneQuestion = oneQuestion;
	}
	public ArrayList<HotPointInfo> getTodayHotList() {
		return todayHotList;
	}
	public void setTodayHotList(ArrayList<HotPointInfo> todayHotList) {
		this.todayHotList = todayHotList;
	}
	
	
}
