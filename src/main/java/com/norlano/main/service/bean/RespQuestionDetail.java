/*
 * RespBase reply whose JSON data object is decoded into a QuestionDetail, which is null if the
 * reply omits data.
 */
package com.norlano.main.service.bean;

import com.norlano.main.ask.ask.bean.QuestionDetail;
import com.google.gson.annotations.SerializedName;

public class RespQuestionDetail extends RespBase {
	@SerializedName("data")
	private QuestionDetail detailInfo;

	public QuestionDetail getDetailInfo() {
		return detailInfo;
	}

	public void setDetailInfo(QuestionDetail detailInfo) {
		this.detailInfo = detailInfo;
	}

	
}
