/*
 * Serializable xUtils table entity named "offineLine" that stores a URL together with a JSON
 * string, keyed by offineLineID; OffLineDBDaoConfig drops this table on a version upgrade.
 */
package com.norlano.main.more.db;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "offineLine")
public class OfflineItem implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Primary-key column of the table.
	 */
	@Id
	private long offineLineID;

	private String json;
	private String url;

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public long getOffineLineID() {
		return offineLineID;
	}

	public void setOffineLineID(long offineLineID) {
		this.offineLineID = offineLineID;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
