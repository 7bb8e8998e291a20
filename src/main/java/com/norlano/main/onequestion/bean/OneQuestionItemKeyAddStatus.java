/*
 * Holds one answer option of a question (its id, text and key) with a choice flag that starts at
 * 0, so a new option shows as not chosen until setStatus(1).
 */
package com.norlano.main.onequestion.bean;

/**
 * An answer option with its choice status for the list: 1 chosen, 0 not.
 */
public class OneQuestionItemKeyAddStatus {

	private String itemId;
	private String item;
	private String key;
	private int status = 0;

	public String getItemid() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
