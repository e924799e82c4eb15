/*
 * Reports whether the context holds the external-storage write permission;
 * Context.checkSelfPermission exists from API 23, so callers need that level.
 */
package com.branefen.sdk.common.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtil {

    public static boolean isHaveStoragePermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
