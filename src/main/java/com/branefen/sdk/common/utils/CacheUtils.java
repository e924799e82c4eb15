/*
 * Static wrapper over SharedPreferences. init stores the application context, and any read or
 * write before it throws NullPointerException because context is still null. Most calls use one
 * default file. Writes use apply, so they show in memory at once and reach disk later. Missing
 * keys read as empty text, 0 or the given default.
 */
package com.branefen.sdk.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 设置与用户状态的本地缓存（SharedPreferences），由 NetWorkManager.init 传入 Context
 */
public class CacheUtils {

    private static final String SP_DEFAULT = "xsdk_cache";
    private static Context context;

    public static void init(Context ctx) {
        // Keeping the application context means an Activity passed in is not held by the static
        // field.
        context = ctx.getApplicationContext();
    }

    private static SharedPreferences sp(String spName) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static String getCacheString(String key) {
        return getCacheString(SP_DEFAULT, key);
    }

    public static String getCacheString(String spName, String key) {
        return sp(spName).getString(key, "");
    }

    public static void putCacheString(String key, String value) {
        putCacheString(SP_DEFAULT, key, value);
    }

    public static void putCacheString(String spName, String key, String value) {
        sp(spName).edit().putString(key, value).apply();
    }

    public static int getCacheInt(String key, int defValue) {
        return sp(SP_DEFAULT).getInt(key, defValue);
    }

    public static void putCacheInt(String key, int value) {
        sp(SP_DEFAULT).edit().putInt(key, value).apply();
    }

    public static long getCacheLong(String key) {
        return sp(SP_DEFAULT).getLong(key, 0);
    }

    public static void putCacheLong(String key, long value) {
        sp(SP_DEFAULT).edit().putLong(key, value).apply();
    }

    public static void remove(String key) {
        sp(SP_DEFAULT).edit().remove(key).apply();
    }
}
