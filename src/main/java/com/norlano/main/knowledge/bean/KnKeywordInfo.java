/*
 * Holds one hot keyword read from JSON, where Gson maps the "keyword" key onto hotKeyword.
 */
package com.norlano.main.knowledge.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class KnKeywordInfo implements Serializable{

	@SerializedName(value = "keyword")
	private String hotKeyword;

	public String getHotKeyword() {
		return hotKeyword;
	}

	public void setHotKeyword(String hotKeyword) {
		this.hotKeyword = hotKeyword;
	}

}
