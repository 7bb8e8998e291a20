/*
 * Serializable xUtils table entity named "favorate" that holds a title and a detail URL and
 * exposes them read-only through ISimpleRow, so code written against ISimpleRow can show favorites
 * without this class.
 */
package com.norlano.main.more.db;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "favorate")
public class FavoriteItem implements Serializable, ISimpleRow {

	private static final long serialVersionUID = 1L;

	/**
	 * Primary-key column of the xUtils table mapping.
	 */
	@Id
	private long favorateID;

	private String title;
	private String detailUrl;

	@Override
	public String getDetailUrl() {
		return detailUrl;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	@Override
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getFavorateID() {
		return favorateID;
	}

	public void setFavorateID(long favorateID) {
		this.favorateID = favorateID;
	}

}
