/*
 * Returns a device id kept in the "eagle_did" preferences. The first call creates it from a random
 * UUID and later calls reread it; clearing app data loses it.
 */
package com.dalrerio.mixsdk.sdk.did;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备 id：首次生成后保存在本地，之后一直使用同一个
 */
public class RalneRexUtils {

    private static final String SP_NAME = "eagle_did";
    private static final String KEY_DEVICE_ID = "device_id";

    /**
     * Synchronized so that two concurrent first calls cannot each generate and store a different
     * id.
     */
    public static synchronized String getDeviceID(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String deviceId = sp.getString(KEY_DEVICE_ID, "");
        if (TextUtils.isEmpty(deviceId)) {
            // Removing the four hyphens leaves 32 hex characters.
            deviceId = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_DEVICE_ID, deviceId).commit();
        }
        return deviceId;
    }
}
