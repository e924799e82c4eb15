/*
 * Small wrappers that check whether this process holds a permission and ask the user for
 * permissions.
 */
package ralnerex.customservice.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

public class PermissionUtil {

    /**
     * 检测用户权限
     *
     * @param permissionName 权限名
     * @return 如果拥有该权限，则返回true，否则返回false
     */
    public static boolean checkSelfPermission(@NonNull Context context, @NonNull String permissionName) {
        if (context == null)
            throw new RuntimeException("the context can't be null...");
        // The check runs against this process's own pid and uid, so it reflects permissions
        // granted to the app at the moment of the call.
        int permissionGranted = context.checkPermission(permissionName, Process.myPid(), Process.myUid());
        return permissionGranted == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 申请权限
     *
     * @param context
     * @param permissions 权限组
     *                    每一个权限项的格式是：Manifest.permission.«需要的权限Name»
     */
    public static void requestPermissions(@NonNull Context context,
                                          @NonNull String[] permissions) {
        try {
            // The context must be an Activity, because the cast fails otherwise. Request code 0 is
            // always used, so onRequestPermissionsResult has to tell requests apart by the
            // permission names. A NoSuchMethodError is caught and printed.
            ActivityCompat.requestPermissions((Activity) context, permissions, 0);
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        }
    }
}
