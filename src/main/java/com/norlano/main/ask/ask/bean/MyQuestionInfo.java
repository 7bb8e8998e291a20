package com.norlano.main.ask.ask.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * "data" of the ask_myquestion/ reply: one page of the user's questions. page is the page the
 * server returned; questionList is null when the key is missing.
 */
public class MyQuestionInfo implements Serializable {

	private int page;
	private ArrayList<QuestionItem> questionList = null;

	public int getPage() {
		return page;
	}

	public ArrayList<QuestionItem> getQuestionList() {
		return questionList;
	}

}
