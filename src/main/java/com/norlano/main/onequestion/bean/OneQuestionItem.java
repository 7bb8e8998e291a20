package com.norlano.main.onequestion.bean;

import java.io.Serializable;

/**
 * One past daily question in the "qestionlist" of OneQuestionList.
 */
public class OneQuestionItem implements Serializable {

	private String id;
	private String title;
	private String date;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDate() {
		return date;
	}

}
