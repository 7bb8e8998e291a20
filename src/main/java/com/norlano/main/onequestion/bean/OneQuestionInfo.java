package com.norlano.main.onequestion.bean;

import java.io.Serializable;

/**
 * The daily question shown on the home and knowledge tabs ("onequestion"): its id opens the
 * question page.
 */
public class OneQuestionInfo implements Serializable {

	private String questionId;
	private String questionTitle;

	public String getQuestionId() {
		return questionId;
	}

	public String getQuestionTitle() {
		return questionTitle;
	}

}
