/*
 * Read-only access to a prebuilt SQLite database that ships in assets as several parts. If no
 * database file exists yet, the constructor first joins those parts into the app's database path.
 * It then builds a version-1 SQLiteOpenHelper whose onCreate and onUpgrade are empty, so every
 * table comes from the copied file. Each getter opens a readable database, queries one table by a
 * single column and copies only the first matching row into a new model object. It then closes the
 * cursor and the database; with no match it returns an empty object, not null.
 */
package com.norlano.common;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norlano.model.CkeckInfo;
import com.norlano.model.EverydayQuestionInfo;
import com.norlano.model.TelAndUrlInfo;
import com.norlano.model.WarnsInfo;
import com.norlano.util.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MyDatabaseHelper {
	public Context context;
	private SQLiteDatabase db;
	public static final String DATABASE_NAME = "norlano.db";
	public static final String TABLE_REMIND = "warns";
	public static final String TABLE_CHECK_PROJECT = "check_project";
	public static final String TABLE_TEL_URL = "tel_and_url";
	public static final String TABLE_EVERYDAY_QUESTION = "everyday_question";
	public DBOpenHelper openHelper;

	public MyDatabaseHelper(Context context) {
		this.context = context;
		// This runs before any query opens the file, because if SQLite opened a missing file first
		// it would create an empty database with no tables.
		copyDataBase();
		openHelper = new DBOpenHelper(context, DATABASE_NAME, null,
				1);
	}

	private static class DBOpenHelper extends SQLiteOpenHelper {

		public DBOpenHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}

	}

	public WarnsInfo getWarnsData(String week) {
		db = openHelper.getReadableDatabase();
		// Each query method reassigns db and closes it before returning, so no handle stays open
		// between calls.
		Cursor cursor = db.query(TABLE_REMIND, null, "week=?",
				new String[] { week }, null, null, null);
		WarnsInfo info = new WarnsInfo();
		if (cursor.moveToFirst()) {
			info = new WarnsInfo();
			info.setWeek(cursor.getString(cursor.getColumnIndex("week")));
			info.setBabyState(cursor.getString(cursor
					.getColumnIndex("babyState")));
			info.setMotherState(cursor.getString(cursor
					.getColumnIndex("motherState")));
			info.setRemind(cursor.getString(cursor.getColumnIndex("remind")));
			info.setDietPlan(cursor.getString(cursor
					.getColumnIndex("dietPlan")));
			info.setExerciseTitle(cursor.getString(cursor
					.getColumnIndex("exerciseTitle")));
			info.setExerciseContent(cursor.getString(cursor
					.getColumnIndex("exerciseContent")));
		}
		if (!cursor.isClosed() && null != cursor) {
			cursor.close();
		}
		db.close();
		return info;
	}

	public EverydayQuestionInfo getEverydayQuestion(String day) {
		db = openHelper.getReadableDatabase();
		Cursor cursor = db.query(TABLE_EVERYDAY_QUESTION, null, "day=?",
				new String[] { day }, null, null, null);
		EverydayQuestionInfo info = new EverydayQuestionInfo();
		if (cursor.moveToFirst()) {
			info = new EverydayQuestionInfo();
			info.setDay(cursor.getString(cursor.getColumnIndex("day")));
			info.setQuestion(cursor.getString(cursor.getColumnIndex("question")));
			info.setAnswer(cursor.getString(cursor
					.getColumnIndex("answer")));
		}
		if (!cursor.isClosed() && null != cursor) {
			cursor.close();
		}
		db.close();
		return info;
	}

	public TelAndUrlInfo getTelAndUrl(String city) {
		db = openHelper.getReadableDatabase();
		// The city is passed through StringUtil.f before it is matched against the city column.
		String s = StringUtil.f(city);
		TelAndUrlInfo info = new TelAndUrlInfo();
		Cursor cursor = db.query(TABLE_TEL_URL, null, "city=?",
				new String[] { s }, null, null, null);
		if (cursor.moveToFirst()) {
			info = new TelAndUrlInfo();
			info.setCity(cursor.getString(cursor.getColumnIndex("city")));
			info.setHospital(cursor.getString(cursor.getColumnIndex("hospital")));
			info.setTel(cursor.getString(cursor.getColumnIndex("tel")));
			info.setUrl(cursor.getString(cursor.getColumnIndex("url")));
		}
		if (!cursor.isClosed() && null != cursor) {
			cursor.close();
		}
		db.close();
		return info;
	}
	
	public CkeckInfo getCheckProject(String week) {
		db = openHelper.getReadableDatabase();
		CkeckInfo info = new CkeckInfo();
		Cursor cursor = db.query(TABLE_CHECK_PROJECT, null, "week=?",
				new String[] { week}, null, null, null);
		if (cursor.moveToFirst()) {
			info.setWeek(cursor.getString(cursor.getColumnIndex("week")));
			// project holds three comma-separated parts; for example "a,b,c" gives check_and_ask
			// a, test b and diagnostic_test c. With fewer than three parts, indexing the split
			// result throws.
			info.setCheck_and_ask(cursor.getString(
					cursor.getColumnIndex("project")).split(",")[0]);
			info.setTest(cursor.getString(
					cursor.getColumnIndex("project")).split(",")[1]);
			info.setDiagnostic_test(cursor.getString(
					cursor.getColumnIndex("project")).split(",")[2]);
		}
		if (!cursor.isClosed() && null != cursor) {
			cursor.close();
		}
		db.close();
		return info;
	}

	/**
	 * Asset parts norlano.db.101 through norlano.db.108, both inclusive: eight files concatenated
	 * in that order.
	 */
	private static final int ASSETS_SUFFIX_BEGIN = 101;
	private static final int ASSETS_SUFFIX_END = 108;

	// 将assets中分片存放的数据库文件合并复制到数据库目录
	public void copyDataBase() {
		OutputStream myOutput = null;
		InputStream myInput = null;
		File file = context.getDatabasePath(DATABASE_NAME);
		// Once the file exists it is never overwritten here, so changed asset parts do not reach
		// an installed copy.
		if (!file.exists()) {
			File dir = new File(file.getParent());
			dir.mkdirs();
			try {
				file.createNewFile();
				myOutput = new FileOutputStream(file.getAbsolutePath());

				// Parts are appended one after another in suffix order, so the output is their
				// byte-for-byte concatenation.
				for (int i = ASSETS_SUFFIX_BEGIN; i < ASSETS_SUFFIX_END + 1; i++) {

					myInput = context.getAssets().open(DATABASE_NAME + "." + i);
					byte[] buffer = new byte[1024 * 512];
					int length;

					// read returns -1 at the end of a part, which ends the loop; the 512 KiB
					// buffer only sets the chunk size.
					while ((length = myInput.read(buffer)) > 0) {
						myOutput.write(buffer, 0, length);

					}

					myOutput.flush();
					myInput.close();
					// Setting it to null stops the finally block from closing a stream that is
					// already closed.
					myInput = null;

				}
				
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				// Deleting the partial file makes the next construction retry the whole copy
				// instead of opening a truncated database.
				file.delete();
			} catch (IOException e) {
				e.printStackTrace();
				file.delete();
			} finally {
				if (myInput != null) {
					try {
						myInput.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (myOutput != null) {
					try {
						myOutput.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
