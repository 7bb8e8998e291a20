package com.norlano.main.ask.ask.bean;

import java.io.Serializable;

/**
 * "data" of the getswt/ reply: the online consulting page address.
 */
public class AskOnLineUrl implements Serializable {

	private String url;

	public String getUrl() {
		return url;
	}

}
