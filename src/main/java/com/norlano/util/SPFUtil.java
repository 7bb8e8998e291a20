/*
 * Wraps one private SharedPreferences file, chosen at construction, with typed getters and setters
 * whose keys are any T converted through toString(), so an enum or String constant can serve as a
 * key. When a key is missing, the getters return the default supplied, or true for Boolean, 0 for
 * numbers and "" for String. Each put opens its own editor and commits synchronously, and the put
 * methods are synchronized on the instance.
 */
package com.norlano.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SPFUtil<T> {
	private SharedPreferences mSharedPreference = null;

	/**
	 * 参数sharedPreferenceName为SharedPreference的名字 在使用时不同不同的SharedPreference必须指定不同的sharedPreferenceName
	 * 
	 * @param sharedPreferenceName
	 */
	public  SPFUtil(Context mContext,String sharedPreferenceName) {
		mSharedPreference = mContext.getSharedPreferences(sharedPreferenceName,
				Context.MODE_PRIVATE);
	}

	public void Clear() {
		// Removes every key in this file only, and commit blocks until the change is written.
		mSharedPreference.edit().clear().commit();
	}

	public Boolean getBoolean(T name, Boolean defaultValue) {

		// A null name throws NullPointerException from toString(), and a value stored under the
		// same key with another type makes SharedPreferences throw ClassCastException.
		Boolean result = mSharedPreference.getBoolean(name.toString(),
				defaultValue);
		return result;
	}

	public Boolean getBoolean(T name) {
		return getBoolean(name, true);
	}

	public float getFloat(T name, float defaultValue) {

		return mSharedPreference.getFloat(name.toString(), defaultValue);

	}

	public float getFloat(T name) {
		return getFloat(name, 0);
	}

	public int getInt(T name, int defaultValue) {
		return mSharedPreference.getInt(name.toString(), defaultValue);
	}

	public int getInt(T name) {
		return getInt(name, 0);
	}

	public long getLong(T name, long defaultValue) {

		return mSharedPreference.getLong(name.toString(), defaultValue);

	}

	public long getLong(T name) {
		return getLong(name, 0);
	}

	public String getString(T name, String defaultValue) {
		return mSharedPreference.getString(name.toString(), defaultValue);
	}

	public String getString(T name) {
		return getString(name, "");
	}

	public synchronized void putBoolean(T name, Boolean value) {

		SharedPreferences.Editor editor = mSharedPreference.edit();
		// The Boolean is unboxed here, so a null value throws NullPointerException; the same holds
		// for putFloat.
		editor.putBoolean(name.toString(), value);
		// commit writes on the calling thread before returning, unlike apply, so a value is on
		// disk once the put returns.
		editor.commit();
	}

	public synchronized void putFloat(T name, Float value) {

		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putFloat(name.toString(), value);
		editor.commit();
	}

	public synchronized void putInt(T name, int value) {
		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putInt(name.toString(), value);
		editor.commit();
	}

	public synchronized void putLong(T name, long value) {
		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putLong(name.toString(), value);
		editor.commit();
	}

	public synchronized void putString(T name, String value) {
		SharedPreferences.Editor editor = mSharedPreference.edit();
		editor.putString(name.toString(), value);
		editor.commit();
	}
}
