/*
 * Builds the JSON request body for the version check from SDK state and the game's version info.
 * It also signs a parameter string with the app key using a double MD5.
 */
package com.dalrerio.plugins.update.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.dalrerio.mixsdk.sdk.EagleSDK;
import com.dalrerio.mixsdk.sdk.SDKParams;

import org.json.JSONObject;

public class ParamsUtils {

    public static String createRequestParams(Activity context) throws Exception {
        SDKParams sdkParams = EagleSDK.getInstance().getSDKParams();

        //请求参数描述: 记录的为一个JSON字符串
        JSONObject jsonObject = new JSONObject();
        // Concatenating with "" stores these IDs as JSON strings, whatever type the getters
        // return.
        jsonObject.put("appID", "" + EagleSDK.getInstance().getAppID());
        jsonObject.put("channelID", "" + EagleSDK.getInstance().getCurrChannel());
        jsonObject.put("subChannelID", "" + EagleSDK.getInstance().getSubChannel());
        jsonObject.put("extChannel", EagleSDK.getInstance().getExtChannel());
        jsonObject.put("pt", "android");
        jsonObject.put("v", "1.6.5");
        jsonObject.put("gameVersion", GameUtils.getVersionName(context));

        // A missing SDK version name or code is sent as an empty string rather than leaving the
        // key out, so both keys are always present.
        if (sdkParams.contains("Eagle_SDK_VERSION_NAME")) {
            String sdkVersionName = sdkParams.getString("Eagle_SDK_VERSION_NAME");
            jsonObject.put("channelVersion", sdkVersionName);
        } else {
            jsonObject.put("channelVersion", "");
        }

        jsonObject.put("gameVersionCode", GameUtils.getVersionCode(context));

        if (sdkParams.contains("Eagle_SDK_VERSION_CODE")) {
            String sdkVersionCode = sdkParams.getString("Eagle_SDK_VERSION_CODE");
            jsonObject.put("channelVersionCode", sdkVersionCode);
        } else {
            jsonObject.put("channelVersionCode", "");
        }

        return jsonObject.toString();
    }

    public static String createSign(String params) {
        // Empty or null params give a null sign, so callers must handle null before building the
        // request URL.
        if (TextUtils.isEmpty(params))
            return null;
        String key = EagleSDK.getInstance().getAppKey();
        // The sign is the lowercase MD5 of (the lowercase MD5 of params + the app key). For params
        // "{}", "{}" is hashed first, the key is appended to that hex digest, and the result is
        // hashed again.
        return EncryptUtils.md5(EncryptUtils.md5(params).toLowerCase() + key).toLowerCase();
    }
}
