/*
 * Keeps two xUtils DbUtils handles as static fields, one for saved favorites and one for offline
 * JSON stored per URL, each created on first use. Every public method catches exceptions, logs
 * them through LogUtil and reports failure as false or null instead of throwing. Titles and URLs
 * go through StringUtil.f before most queries, and raw SQL with a ? placeholder binds the value.
 * Query methods close their Cursor in finally blocks, including on early returns.
 */
package com.norlano.main.service;

import android.content.Context;
import android.database.Cursor;

import com.norlano.main.more.db.NorlanoDBDaoConfig;
import com.norlano.main.more.db.FavoriteItem;
import com.norlano.main.more.db.OffLineDBDaoConfig;
import com.norlano.main.more.db.OfflineItem;
import com.norlano.util.CListUtil;
import com.norlano.util.LogUtil;
import com.norlano.util.StringUtil;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;

import java.util.ArrayList;

public class DBService {
	/**收藏的Dao**/
	private static DbUtils norlaNoDbUtils = null;
	
	/**离线Dao**/
	private static DbUtils offlineDbUtils = null;
	
	/**
	 * Built with the Context of the first caller and reused for every later call; Contexts passed
	 * afterwards are ignored.
	 */
	private static DbUtils getOffLineDbUtils(Context context) {
		if(offlineDbUtils == null) {
			offlineDbUtils = DbUtils.create(new OffLineDBDaoConfig(context));
		}
		return offlineDbUtils;
	}
	
	private static DbUtils getNorlaNoDbUtils(Context context) {
		if(norlaNoDbUtils == null) {
			norlaNoDbUtils = DbUtils.create(new NorlanoDBDaoConfig(context));
		}
		return norlaNoDbUtils;
	}

	/**
	 * 添加收藏
	 * @param context
	 * @param favorateItem
	 */
	public static boolean insertFavorate(Context context, FavoriteItem favorateItem) {
		// A null item returns false without opening the database.
		if(favorateItem != null) {
			DbUtils temp = getNorlaNoDbUtils(context);
			try {
				temp.save(favorateItem);
				return true;
			}catch (Exception e) {
				LogUtil.e(e);
			}
		}
		return false;
	}


	/**
	 * 删除收藏
	 * @param context
	 * @param title
	 */
	public static boolean delFavorate(Context context, String title) {
		boolean rlt = false;
		try {
			title = StringUtil.f(title);
			DbUtils temp = getNorlaNoDbUtils(context);
			// Deletes every row with this title and returns true even when none matched; only an
			// exception gives false.
			temp.execNonQuery(new SqlInfo("DELETE FROM favorate WHERE title=?", title));
			rlt = true;
		} catch (Exception e) {
			LogUtil.e(e);
		}
		return rlt;
	}

	/**
	 *	当前标题是否存在
	 * @param context
	 * @param title
	 * @return
	 */
	public static boolean isExist(Context context, String title) {
		// True only when at least one row matches; the finally block still closes the cursor after
		// either return inside the try.
		Cursor cursor = null;
		try {
			title = StringUtil.f(title);
			DbUtils temp = getNorlaNoDbUtils(context);
			cursor = temp.execQuery(new SqlInfo("SELECT * FROM favorate WHERE title=?", title));
			if (cursor == null) {
				return false;
			} else if(cursor.getCount() > 0) {
				return true;
			}
		} catch (Exception e) {
			LogUtil.e(e);
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		return false;
	}


	/**
	 * Returns null if the query throws; otherwise the result of CListUtil.filter on the rows
	 * found, sorted by favorateID.
	 */
	public static ArrayList<FavoriteItem> getFavoriteList(Context context) {
		DbUtils temp = getNorlaNoDbUtils(context);
		Selector selector = Selector.from(FavoriteItem.class);
		selector.orderBy("favorateID", true );
		ArrayList<FavoriteItem> rltList = null;
		try {
			rltList = (ArrayList<FavoriteItem>) CListUtil.filter(temp.findAll(selector));
		} catch (Exception e) {
			LogUtil.e(e);
		}
		return rltList;
	}
	
	
	//============================== 离线操作 ==============================
	
	/**
	 * 取出当前url 的离线数据json
	 */
	public static String getOffineJson(Context context, String url) {
		// Stays null when url is empty, context is null, no row matches or the query fails.
		String json = null;
		if(!StringUtil.isEmpty(url) && context != null) {
			Cursor cursor = null;
			try {
				DbUtils temp = getOffLineDbUtils(context);
				cursor = temp.execQuery(new SqlInfo("SELECT json "
						+  " FROM offineLine"
						+ " WHERE url=?", url));
				// moveToFirst must succeed before getString, and only the first matching row's
				// json is read.
				if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
					json = cursor.getString(cursor.getColumnIndex("json"));
				} 
			}catch (Exception e) {
				LogUtil.e(e);
			}finally {
				if(cursor != null) {
					cursor.close();
				}
			}
		}
		return json;
	}


	/**
	 * 保存当前url 的离线数据
	 * @param url
	 * @param json
	 */
	public static boolean saveOffLine(Context context, String url, String json) {
		// Returns false without writing unless context, url and json are all present.
		if(context != null && !StringUtil.isEmpty(url) && !StringUtil.isEmpty(json)) {
			DbUtils temp = getOffLineDbUtils(context);
			OfflineItem offlineItem = new OfflineItem();
			offlineItem.setUrl(url + "");
			offlineItem.setJson(json);
			try {
				temp.save(offlineItem);
				return true;
			}catch (Exception e) {
				LogUtil.e(e);
			}
		}
		return false;
	}


	/**
	 * 当前url 的离线数据是否存在
	 * @param context
	 * @param url
	 * @return
	 */
	public static boolean isOfflineDataExist(Context context, String url) {
		Cursor cursor = null;
		// An empty url gives false without touching the database.
		if(!StringUtil.isEmpty(url)) {
			try {
				url = StringUtil.f(url);
				DbUtils temp = getOffLineDbUtils(context);
				cursor = temp.execQuery(new SqlInfo("SELECT * FROM offineLine WHERE url=?", url));
				if (cursor == null) {
					return false;
				} else if (cursor.getCount() > 0) {
					return true;
				}
			} catch (Exception e) {
				LogUtil.e(e);
			} finally {
				if(cursor != null) {
					cursor.close();
				}
			}
		}
		return false;
	}


	/**
	 * 删除当前url的离线数据
	 * @param context
	 * @param url
	 */
	public static boolean delOfflineData(Context context, String url) {
		// Like delFavorate, true means the statement ran, not that any row was removed.
		boolean rlt = false;
		if(!StringUtil.isEmpty(url)) {
			try {
				url = StringUtil.f(url);
				DbUtils temp = getOffLineDbUtils(context);
				temp.execNonQuery(new SqlInfo("DELETE FROM offineLine WHERE url=?", url));
				rlt = true;
			} catch (Exception e) {
				LogUtil.e(e);
			}
		}
		return rlt;
	}

}
