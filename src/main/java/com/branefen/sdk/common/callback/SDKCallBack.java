/*
 * Game-supplied receiver that SDKCallBackUtil calls with login and phone-binding outcomes, as
 * org.json objects or a message.
 */
package com.branefen.sdk.common.callback;

import org.json.JSONObject;

/**
 * 游戏设置的登录与绑定手机结果回调
 */
public interface SDKCallBack {

    void onLoginSuccess(JSONObject user);

    void onLoginFail(String message);

    void onPromotionSuccess(JSONObject result);

    void onPromotionFail(String message);
}
