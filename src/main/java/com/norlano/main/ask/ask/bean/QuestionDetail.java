package com.norlano.main.ask.ask.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * "data" of the ask_myquestion_detail/ reply: the question with its optional picture and the
 * replies and follow-ups in respList.
 */
public class QuestionDetail implements Serializable {

	private String title;
	private String content;
	private String imgUrl;
	private ArrayList<QuestionResp> respList = null;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public ArrayList<QuestionResp> getRespList() {
		return respList;
	}

	public void setRespList(ArrayList<QuestionResp> respList) {
		this.respList = respList;
	}

}
