/*
 * RespBase reply whose JSON data array becomes a list of KnKeywordInfo; the field starts null and
 * stays null without data.
 */
package com.norlano.main.service.bean;

import com.norlano.main.knowledge.bean.KnKeywordInfo;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RespKnSearchKeyword extends RespBase{
	@SerializedName("data")
	private ArrayList<KnKeywordInfo> keywordList = null;

	public ArrayList<KnKeywordInfo> getKeywordList() {
		return keywordList;
	}

	public void setKeywordList(ArrayList<KnKeywordInfo> keywordList) {
		this.keywordList = keywordList;
	}
	
	
}
