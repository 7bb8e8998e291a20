/*
 * Read-only view of a row as a title plus a detail URL, implemented by FavoriteItem.
 */
package com.norlano.main.more.db;

public interface ISimpleRow {

	public String getDetailUrl();

	public String getTitle();

}
