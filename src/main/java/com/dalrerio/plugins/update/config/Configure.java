/*
 * Holds the shared update constants and the latest version-check response, and reads the update
 * type from that response.
 */
package com.dalrerio.plugins.update.config;

import com.dalrerio.mixsdk.sdk.EagleSDK;

import org.json.JSONObject;

public class Configure {

    public static final String SHAREDPREFERENCES_NAME = "sp_eagledown";
    public static final int UPDATE_UNKNOW = 0;
    public static final int UPDATE_SOFT = 1;
    public static final int UPDATE_FORCE = 2;

    /*版本更新的信息*/
    public static JSONObject updateInfo;
    public static final String DOWNLOAD_PATH = EagleSDK.getInstance().getEagleServerURL() + "/game/getVersion?sign=";

    public static int getUpdateType() {
        // With no response stored the type is UPDATE_UNKNOW, and optInt also yields 0, which
        // equals UPDATE_UNKNOW, when actionType is absent or not a number.
        return updateInfo == null ? UPDATE_UNKNOW : updateInfo.optInt("actionType");
    }
}
