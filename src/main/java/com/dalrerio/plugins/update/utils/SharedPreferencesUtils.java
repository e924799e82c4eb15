/*
 * Wraps one private SharedPreferences file, named by Configure.SHAREDPREFERENCES_NAME, for saving
 * and reading strings, and hands out a lazily created static instance.
 */
package com.dalrerio.plugins.update.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dalrerio.plugins.update.config.Configure;

public class SharedPreferencesUtils {
    private static SharedPreferencesUtils mEagleSharedPreferences = null;
    private SharedPreferences sPreferences = null;

    public SharedPreferencesUtils(Activity context) {
        create(context);
    }

    public static SharedPreferencesUtils getInstance(Activity context) {
        // The first caller's activity creates the instance; later calls return it and ignore their
        // argument.
        if (mEagleSharedPreferences == null) {
            mEagleSharedPreferences = new SharedPreferencesUtils(context);
        }
        return mEagleSharedPreferences;
    }

    private void create(Context context) {
        sPreferences = context.getSharedPreferences(Configure.SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public void save(String tag, String value) {
        SharedPreferences.Editor mEditor = sPreferences.edit();
        mEditor.putString(tag, value);
        // commit writes synchronously, so the value is stored before save returns.
        mEditor.commit();
    }

    public String read(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return null;
        }
        // Unknown keys read as an empty string, while an empty or null tag gives null.
        return sPreferences.getString(tag, "");
    }
}
