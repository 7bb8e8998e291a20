/*
 * RespBase reply whose data is decoded as one MyQuestionInfo object, not an array; it is null
 * without data.
 */
package com.norlano.main.service.bean;

import com.norlano.main.ask.ask.bean.MyQuestionInfo;
import com.google.gson.annotations.SerializedName;

public class RespQuestionList extends RespBase{
	@SerializedName("data")
	private MyQuestionInfo myQuestionInfo;

	public MyQuestionInfo getMyQuestionInfo() {
		return myQuestionInfo;
	}

	public void setMyQuestionInfo(MyQuestionInfo myQuestionInfo) {
		this.myQuestionInfo = myQuestionInfo;
	}
	
	
}
