/*
 * Checks whether the app may install packages and launches the system installer for an APK path.
 * On Android 7.0 and later it uses a content URI from FileProvider, and before that a file URI.
 */
package com.dalrerio.plugins.update.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

public class InstallAPKUtils {

    public static boolean checkInstallPackagePermission(Activity context) {
        if (context == null) {
            return false;
        }
        // From Android 8.0 the user grants unknown-source installs per app, so the package manager
        // is asked; on older versions no check applies and true is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return context.getPackageManager().canRequestPackageInstalls();
        }
        return true;
    }

    public static void installNormal(Activity context, String filename) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        File file = new File(filename);
        // When the file is missing, no intent is started and the caller is not told.
        if (file.exists()) { // 如果安装包文件存在
            CmdUtils.cmdFile(file);
            // 兼容7.0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority is the package name plus ".update", so it must match a
                // FileProvider declared with that authority in the manifest.
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".update", file);
            } else {
                uri = Uri.fromFile(file);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }
}
