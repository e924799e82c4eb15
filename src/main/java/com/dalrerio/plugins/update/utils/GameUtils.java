/*
 * Reads the running app's version name and code from its own PackageInfo. The checked
 * NameNotFoundException is passed on to callers.
 */
package com.dalrerio.plugins.update.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class GameUtils {

    private static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    /**
     * 游戏的版本名
     */
    public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
        return getPackageInfo(context).versionName;
    }

    /**
     * 游戏的版本号
     */
    public static int getVersionCode(Context context) throws PackageManager.NameNotFoundException {
        // This is the legacy int field, which holds only the low 32 bits of the long version code.
        return getPackageInfo(context).versionCode;
    }
}
