/*
 * Configures the xUtils database "Norlano.db" at version 1; when the version rises, its upgrade
 * listener drops the FavoriteItem table, so stored favorites are discarded rather than migrated.
 */
package com.norlano.main.more.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

public class NorlanoDBDaoConfig extends DbUtils.DaoConfig {

	private static final String DB_NAME = "Norlano.db";
	private static final int DB_VERSION = 1;

	public NorlanoDBDaoConfig(Context context) {
		super(context);
	}

	@Override
	public int getDbVersion() {
		return DB_VERSION;
	}

	@Override
	public String getDbName() {
		return DB_NAME;
	}

	@Override
	public DbUtils.DbUpgradeListener getDbUpgradeListener() {
		return new DbUtils.DbUpgradeListener() {

			@Override
			public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
				if (newVersion > oldVersion) {
					try {
						// A failed drop is only logged and the upgrade goes on.
						db.dropTable(FavoriteItem.class);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};

	}
}
