/*
 * Stand-in for xUtils' SqlInfo (not served by any registry), part of the small xUtils replacement in
 * stubs/sdk: one SQL statement with its values, which DbUtils binds as parameters ("?").
 */
package com.lidroid.xutils.db.sqlite;

public class SqlInfo {

	private final String sql;
	private final Object[] bindArgs;

	public SqlInfo(String sql, Object... bindArgs) {
		this.sql = sql;
		this.bindArgs = bindArgs == null ? new Object[0] : bindArgs;
	}

	/** Read by DbUtils. */
	public String getSql() {
		return sql;
	}

	/** Read by DbUtils. */
	public Object[] getBindArgs() {
		return bindArgs;
	}
}
