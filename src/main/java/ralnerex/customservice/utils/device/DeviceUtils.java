/*
 * Reads device and app details for the current package: permission state, a device identifier and
 * the app's version name. getImei returns "" instead of null, and getGameVersion returns null when
 * the package lookup fails.
 */
package ralnerex.customservice.utils.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class DeviceUtils {
    /**
     * 权限检查
     *
     * @param context
     * @return
     */
    public static boolean checkPermissions(Context context, String permission) {
        boolean checkPermissions = false;
        if (context != null) {
            PackageManager localPackageManager = context.getPackageManager();
            // Checks by package name through PackageManager, and returns false when the context or
            // the PackageManager is null.
            if (localPackageManager != null && localPackageManager.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                checkPermissions = true;
            }
        }
        return checkPermissions;
    }

    public static boolean checkPhoneState(Context context) {
        // Throws if the context is null, unlike checkPermissions.
        PackageManager localPackageManager = context.getPackageManager();
        return localPackageManager.checkPermission(
                android.Manifest.permission.READ_PHONE_STATE,
                context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 若无权限，返回""
     *
     * @param context
     * @return
     */
    public static String getImei(Context context) {
        String imei = null;
        // READ_PHONE_STATE is checked twice, once through each helper, so the TelephonyManager is
        // only queried when both report it as granted.
        if (checkPermissions(context, android.Manifest.permission.READ_PHONE_STATE)) {
            if (checkPhoneState(context)) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    imei = tm.getDeviceId();
                    if (imei == null) {
                        // When getDeviceId gives null, the ANDROID_ID secure setting is used
                        // instead.
                        imei  = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    }
                }
            }
            // Any remaining null becomes "", so callers never get null from this method.
            if (imei == null) {
                imei = "";
            }
        } else {
            imei = "";
        }
        return imei;
    }

    public static String getGameVersion(Context context) {
        PackageManager manager = context.getPackageManager();
        String version;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(),0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // The version is null if the package manager cannot find this app's own package.
            version = null;
        }
        return version;
    }
}
