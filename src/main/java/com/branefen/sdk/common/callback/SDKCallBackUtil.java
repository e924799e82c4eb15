/*
 * Holds one static SDKCallBack and forwards each outcome to it after logging it. When no callback
 * is set, or null was set, outcomes are only logged and then dropped.
 */
package com.branefen.sdk.common.callback;

import com.branefen.sdk.common.utils.LogUtil;

import org.json.JSONObject;

/**
 * 把登录、绑定手机的结果交给游戏设置的回调
 */
public class SDKCallBackUtil {

    private static SDKCallBack callBack;

    public static void setCallBack(SDKCallBack sdkCallBack) {
        // A later call replaces the earlier callback; only the latest one receives results.
        callBack = sdkCallBack;
    }

    public static void onLoginSuccess(JSONObject user) {
        LogUtil.i("onLoginSuccess " + user);
        if (callBack != null) {
            callBack.onLoginSuccess(user);
        }
    }

    public static void onLoginFail(String message) {
        LogUtil.i("onLoginFail " + message);
        if (callBack != null) {
            callBack.onLoginFail(message);
        }
    }

    public static void onPromotionSuccess(JSONObject result) {
        LogUtil.i("onPromotionSuccess " + result);
        if (callBack != null) {
            callBack.onPromotionSuccess(result);
        }
    }

    public static void onPromotionFail(String message) {
        LogUtil.i("onPromotionFail " + message);
        if (callBack != null) {
            callBack.onPromotionFail(message);
        }
    }
}
