package com.norlano.main.ask.ask.bean;

import java.io.Serializable;

/**
 * One entry under a question: respType 1 is a doctor's reply, 2 the user's follow-up.
 */
public class QuestionResp implements Serializable {

	private int respType;
	private String respContent;

	public void setRespType(int respType) {
		this.respType = respType;
	}

	public String getRespContent() {
		return respContent;
	}

	public void setRespContent(String respContent) {
		this.respContent = respContent;
	}

	public boolean isAskMore() {
		return respType == 2;
	}

}
