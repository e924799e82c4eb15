/*
 * Singleton that stores the server-issued suid in the "eagle_analyse" preferences, the same file
 * that holds EagleAnalyse's install flag. init must run before read or save do anything useful.
 */
package com.dalrerio.mixsdk.analyse.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the suid the server generated for this device.
 */
public class SUIDUtils {
	private static final String SP_NAME = "eagle_analyse";
	private static final String KEY_SUID = "suid";
	private static SUIDUtils mSUIDUtils;
	/**
	 * Null until init; both read and save check for this instead of throwing.
	 */
	private SharedPreferences sp;

	public static synchronized SUIDUtils getInstance() {
		if (mSUIDUtils == null) {
			mSUIDUtils = new SUIDUtils();
		}
		return mSUIDUtils;
	}

	public void init(Context context) {
		sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	/** 已保存的 suid，没有时为 "" */
	public String read() {
		return sp == null ? "" : sp.getString(KEY_SUID, "");
	}

	public void save(String suid) {
		if (sp != null) {
			// commit writes synchronously, so a read right after save sees the new value.
			sp.edit().putString(KEY_SUID, suid).commit();
		}
	}
}
