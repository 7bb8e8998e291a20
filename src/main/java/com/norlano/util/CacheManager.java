/*
 * Builds cache paths under a "Norlano" folder on external storage, creating the directories as it
 * goes: the root, a temp folder under it, a folder for the current day inside that, and a random
 * jpg file name for photos. Each level calls the one above and appends its own segment, so a null
 * at any level is passed down as null. clearCache deletes the whole temp folder.
 */
package com.norlano.util;

import android.os.Environment;

import com.norlano.common.image.FileUtils;

import java.io.File;
import java.util.UUID;

public class CacheManager {

	private static final String CACHE_PATH = File.separator + "Norlano"
			+ File.separator;
	/**
	 * Set on the first call to getCacheRootPath and reused afterward, so the storage root is read
	 * from Environment once per process.
	 */
	private static String sdCardPath = null;
	public static final String F_TEMP = "temp_";
	public static final String URL_SEPARATOR = "/";

	public static String getCacheRootPath() {
		if (sdCardPath == null) {
			sdCardPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
		}
		return sdCardPath + CACHE_PATH;
	}

	/**
	 * Builds root plus "temp_" plus a separator, e.g. ".../Norlano/temp_/", and creates that
	 * directory; null when the root path is empty.
	 */
	public static String getTempCachePath() {
		// 获取缓存路径
		String path = CacheManager.getCacheRootPath();
		if (!StringUtil.isEmpty(path)) {
			path += CacheManager.F_TEMP;

			path = path + File.separator;
			FileUtils.mkdirs(path);
			return path;
		} else {
			return null;
		}

	}

	private static boolean isFileExist(String path) {
		if (isSDAvailable()) {
			File f = new File(getCacheRootPath() + path);

			return f.exists();
		} else {
			return false;
		}
	}

	public static String getTodayTempCachePath() {
		String temp = getTempCachePath();
		if (!StringUtil.isEmpty(temp)) {
			// Appends the yyyy-MM-dd date from DateUtil and a separator, giving one folder per
			// day.
			temp += DateUtil.getCurrentDate() + File.separator;
			FileUtils.mkdirs(temp);
			return temp;
		} else {
			return null;
		}
	}

	public static String getPhotoPath() {
		String temp = getTodayTempCachePath();
		if (!StringUtil.isEmpty(temp)) {
			// A random UUID name keeps photos in the same day folder distinct; only the name is
			// built here, and no file is created.
			temp += getGUID() + ".jpg";
			return temp;
		} else {
			return null;
		}
	}

	private static String getGUID() {
		return UUID.randomUUID().toString();
	}

	public static boolean isSDAvailable() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);// 返回true 代表SD卡可用
	}

	public static boolean isImageExist(String filePath) {
		return isFileExist(filePath);
	}

	public static void clearCache() {
		String path = getTempCachePath();
		if (FileUtils.exists(path)) {
			FileUtils.delFile(new File(path));
		}
	}

}
