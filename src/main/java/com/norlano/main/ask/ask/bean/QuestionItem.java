package com.norlano.main.ask.ask.bean;

import com.norlano.main.more.db.ISimpleRow;

import java.io.Serializable;

/**
 * One question in MyQuestionInfo. read is false until the answer has been read.
 */
public class QuestionItem implements Serializable, ISimpleRow {

	private String id;
	private String title;
	private String detailUrl;
	private boolean read;

	public String getId() {
		return id;
	}

	@Override
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String getDetailUrl() {
		return detailUrl;
	}

	public boolean isRead() {
		return read;
	}

}
