/*
 * Stand-in for xUtils' DbUtils (not served by any registry): a small working replacement over
 * android.database.sqlite for what DBService and the DaoConfig classes in main/more/db use.
 * A bean class is one table: its @Table name, one column per instance field (named like the
 * field; long/int/boolean as INTEGER, double/float as REAL, String as TEXT), the @Id field as the
 * primary key (an int or long id is AUTOINCREMENT and left out on save). Tables are created on the
 * first save. Values always go into SQL as bound parameters. Failures are thrown as
 * android.database.SQLException.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DbUtils {

	/** Which database to open: subclasses give its name, version and upgrade listener. */
	public static class DaoConfig {

		private final Context context;

		public DaoConfig(Context context) {
			// The application context, as the database outlives the screen that opens it.
			Context appContext = context.getApplicationContext();
			this.context = appContext != null ? appContext : context;
		}

		public String getDbName() {
			return "xUtils.db";
		}

		public int getDbVersion() {
			return 1;
		}

		/** Null for none. */
		public DbUpgradeListener getDbUpgradeListener() {
			return null;
		}
	}

	/** Called when an existing database has another version than the DaoConfig's. */
	public interface DbUpgradeListener {

		void onUpgrade(DbUtils db, int oldVersion, int newVersion);
	}

	private final SQLiteDatabase database;

	private DbUtils(DaoConfig config) {
		database = config.context.openOrCreateDatabase(config.getDbName(), Context.MODE_PRIVATE, null);
		int oldVersion = database.getVersion();
		int newVersion = config.getDbVersion();
		if (oldVersion != newVersion) {
			// Version 0 is a database just created: nothing to upgrade.
			DbUpgradeListener listener = config.getDbUpgradeListener();
			if (oldVersion != 0 && listener != null) {
				listener.onUpgrade(this, oldVersion, newVersion);
			}
			database.setVersion(newVersion);
		}
	}

	/** Opens (creating if needed) the database the config names. */
	public static DbUtils create(DaoConfig config) {
		return new DbUtils(config);
	}

	/** Inserts the bean as a new row, creating its table first if it does not exist. */
	public void save(Object entity) {
		Class<?> type = entity.getClass();
		createTableIfNotExists(type);
		StringBuilder names = new StringBuilder();
		StringBuilder marks = new StringBuilder();
		List<Object> values = new ArrayList<Object>();
		for (Field field : columnsOf(type)) {
			if (isAutoId(field)) {
				continue;
			}
			if (values.size() > 0) {
				names.append(',');
				marks.append(',');
			}
			names.append(quote(field.getName()));
			marks.append('?');
			values.add(get(field, entity));
		}
		database.execSQL("INSERT INTO " + quote(tableName(type)) + " (" + names + ") VALUES (" + marks
				+ ")", values.toArray());
	}

	/** All rows of the selector's bean class as beans, in its order; empty if there is no table yet. */
	@SuppressWarnings("unchecked")
	public <T> List<T> findAll(Selector selector) {
		Class<?> type = selector.getEntityType();
		List<T> result = new ArrayList<T>();
		if (!tableExists(type)) {
			return result;
		}
		String sql = "SELECT * FROM " + quote(tableName(type));
		String orderBy = selector.getOrderByColumn();
		if (orderBy != null) {
			if (findColumn(type, orderBy) == null) {
				throw new SQLException("no column " + orderBy + " in " + type.getName());
			}
			sql += " ORDER BY " + quote(orderBy) + (selector.isOrderByDesc() ? " DESC" : " ASC");
		}
		Cursor cursor = database.rawQuery(sql, null);
		try {
			while (cursor.moveToNext()) {
				result.add((T) fromCursor(type, cursor));
			}
		} finally {
			cursor.close();
		}
		return result;
	}

	/** Drops the bean class's table if it exists. */
	public void dropTable(Class<?> entityType) {
		database.execSQL("DROP TABLE IF EXISTS " + quote(tableName(entityType)));
	}

	/** Runs a statement that returns no rows, its values bound to the "?"s. */
	public void execNonQuery(SqlInfo sqlInfo) {
		database.execSQL(sqlInfo.getSql(), sqlInfo.getBindArgs());
	}

	/** Runs a query, its values bound to the "?"s; the caller closes the cursor. */
	public Cursor execQuery(SqlInfo sqlInfo) {
		Object[] bindArgs = sqlInfo.getBindArgs();
		String[] args = new String[bindArgs.length];
		for (int i = 0; i < bindArgs.length; i++) {
			args[i] = bindArgs[i] == null ? null : String.valueOf(bindArgs[i]);
		}
		return database.rawQuery(sqlInfo.getSql(), args);
	}

	private void createTableIfNotExists(Class<?> type) {
		StringBuilder columns = new StringBuilder();
		for (Field field : columnsOf(type)) {
			if (columns.length() > 0) {
				columns.append(',');
			}
			columns.append(quote(field.getName())).append(' ').append(sqlType(field.getType()));
			if (field.isAnnotationPresent(Id.class)) {
				columns.append(isAutoId(field) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
			}
		}
		database.execSQL("CREATE TABLE IF NOT EXISTS " + quote(tableName(type)) + " (" + columns + ")");
	}

	private boolean tableExists(Class<?> type) {
		Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?",
				new String[] { tableName(type) });
		try {
			return cursor.moveToFirst() && cursor.getInt(0) > 0;
		} finally {
			cursor.close();
		}
	}

	private static Object fromCursor(Class<?> type, Cursor cursor) {
		try {
			Constructor<?> constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			Object entity = constructor.newInstance();
			for (Field field : columnsOf(type)) {
				int index = cursor.getColumnIndex(field.getName());
				if (index < 0 || cursor.isNull(index)) {
					continue;
				}
				Class<?> t = field.getType();
				Object value;
				if (t == long.class || t == Long.class) {
					value = cursor.getLong(index);
				} else if (t == int.class || t == Integer.class) {
					value = cursor.getInt(index);
				} else if (t == boolean.class || t == Boolean.class) {
					value = cursor.getInt(index) != 0;
				} else if (t == double.class || t == Double.class) {
					value = cursor.getDouble(index);
				} else if (t == float.class || t == Float.class) {
					value = cursor.getFloat(index);
				} else {
					value = cursor.getString(index);
				}
				field.set(entity, value);
			}
			return entity;
		} catch (ReflectiveOperationException e) {
			throw new SQLException("cannot build " + type.getName(), e);
		}
	}

	private static Object get(Field field, Object entity) {
		try {
			return field.get(entity);
		} catch (IllegalAccessException e) {
			throw new SQLException("cannot read " + field, e);
		}
	}

	/** The instance fields of the bean class, each made accessible. */
	private static List<Field> columnsOf(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : type.getDeclaredFields()) {
			int modifiers = field.getModifiers();
			if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
				continue;
			}
			field.setAccessible(true);
			fields.add(field);
		}
		return fields;
	}

	private static Field findColumn(Class<?> type, String name) {
		for (Field field : columnsOf(type)) {
			if (field.getName().equals(name)) {
				return field;
			}
		}
		return null;
	}

	private static boolean isAutoId(Field field) {
		Class<?> t = field.getType();
		return field.isAnnotationPresent(Id.class)
				&& (t == long.class || t == Long.class || t == int.class || t == Integer.class);
	}

	private static String sqlType(Class<?> t) {
		if (t == long.class || t == Long.class || t == int.class || t == Integer.class
				|| t == boolean.class || t == Boolean.class) {
			return "INTEGER";
		} else if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
			return "REAL";
		} else if (t == String.class) {
			return "TEXT";
		}
		throw new SQLException("unsupported column type " + t.getName());
	}

	private static String tableName(Class<?> type) {
		Table table = type.getAnnotation(Table.class);
		return table != null ? table.name() : type.getName().replace('.', '_');
	}

	/** Quotes a table or column name (never a value: values are bound). */
	private static String quote(String name) {
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}
}
