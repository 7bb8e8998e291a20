/*
 * Caches server JSON for offline use in two stores: a named file through Common's file helpers,
 * and a database keyed by a string through DBService. The readers parse with GsonUtil. They return
 * null when nothing is stored or when parsing throws a RuntimeException, which is logged.
 */
package com.norlano.util;

import android.content.Context;

import com.norlano.app.NorlanoApp;
import com.norlano.common.Common;
import com.norlano.main.more.ui.bean.UserInfo;
import com.norlano.main.service.DBService;
import com.norlano.util.json.GsonUtil;

public class OffLineUtil {
	public static final String JSON_USERINFO = "json1";//用户信息
	public static final String JSON_KNHOME = "JSON_KNHOME";
	public static final String JSON_KNCATEGORY = "JSON_KNCATEGORY";
	public static final String JSON_KNLIST = "JSON_KNLIST";
	public static final String JSON_KNSEARCHLIST = "JSON_KNSEARCHLIST";
	public static final String JSON_DOCTORLIST = "JSON_DOCTORLIST";
	public static final String JSON_CHECKLIST = "JSON_CHECKLIST";
	public static final String JSON_REMINDINFO = "JSON_REMINDINFO";
	public static final String JSON_OTHERDATE = "JSON_OTHERDATE";
	public static final String JSON_MODIFY_USERINFO = "JSON_MODIFY_USERINFO";
	public static final String JSON_CITYINFO = "JSON_CITYINFO";

	public static void saveJson(Context context, String jsonName, String jsonContent) {
		// Only the user-info key ("json1", the same value as JSON_USERINFO) is written; calls with
		// any other name store nothing.
		if ("json1".equals(jsonName)) {
			Common.writeFileData(jsonName, StringUtil.f(jsonContent), context);
		}
	}

	public static UserInfo getUserInfo(Context context) {
		return (UserInfo) getOffLineData(context, JSON_USERINFO, UserInfo.class);
	}

	public static Object getOffLineData(Context context, String jsonType, Class clazz) {
		Object object = null;
		String sJson = Common.readFileData(jsonType, context);
		if (!StringUtil.isEmpty(sJson)) {
			try {
				object = GsonUtil.parseJson(sJson, clazz);
			} catch (RuntimeException e) {
				LogUtil.e(e);
			}
		}
		return object;
	}

	/**
	 * 方法名称:getOffLineDataFromDB
	 * 功能描述:查询数据库中离线缓存到的数据
	 * 参数:@param keyValue
	 * 参数:@param clazz
	 * 参数:@return
	 * T
	 */
	public static <T> T getOffLineDataFromDB(String keyValue, Class<T> clazz) {
		T object = null;
		// An empty key skips the database and returns null.
		if (!StringUtil.isEmpty(keyValue)) {
			try {
				String sJson = DBService.getOffineJson(NorlanoApp.getApplication(), keyValue);
				if (!StringUtil.isEmpty(sJson)) {
					object = GsonUtil.parseJson(sJson, clazz);
				}

			} catch (RuntimeException e) {
				LogUtil.e(e);
			}
		}
		return object;
	}

	/**
	 * 方法名称:saveJons2DB
	 * 功能描述:保存离线数据到数据库中
	 * 参数:@param keyValue
	 * 参数:@param json
	 * void
	 */
	public static void saveJons2DB(String keyValue, String json) {
		// The delete runs before the save, so the key's old entry is removed first; reversing the
		// order could remove the JSON just stored.
		DBService.delOfflineData(NorlanoApp.getApplication(), keyValue);
		DBService.saveOffLine(NorlanoApp.getApplication(), keyValue, json);
	}
}
