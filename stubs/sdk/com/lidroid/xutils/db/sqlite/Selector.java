/*
 * Stand-in for xUtils' Selector (not served by any registry), part of the small xUtils replacement
 * in stubs/sdk: which bean class DbUtils.findAll reads, and by which column its rows are ordered.
 */
package com.lidroid.xutils.db.sqlite;

public class Selector {

	private final Class<?> entityType;
	private String orderByColumn = null;
	private boolean orderByDesc = false;

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	/** Orders the rows by the column (a field name of the bean); desc true for descending. */
	public Selector orderBy(String columnName, boolean desc) {
		this.orderByColumn = columnName;
		this.orderByDesc = desc;
		return this;
	}

	/** Read by DbUtils. */
	public Class<?> getEntityType() {
		return entityType;
	}

	/** Read by DbUtils; null when no order was asked for. */
	public String getOrderByColumn() {
		return orderByColumn;
	}

	/** Read by DbUtils. */
	public boolean isOrderByDesc() {
		return orderByDesc;
	}
}
