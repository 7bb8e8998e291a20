package com.norlano.main.onequestion.bean;

import java.io.Serializable;

/**
 * One answer option in the "itemlist" of onequestionItemInfo: key is its label (A, B...), item
 * its text, itemId what the answer request sends.
 */
public class OneQuestionItemKey implements Serializable {

	private String itemId;
	private String item;
	private String key;

	public String getItemId() {
		return itemId;
	}

	public String getItem() {
		return item;
	}

	public String getKey() {
		return key;
	}

}
