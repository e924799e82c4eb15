package com.branefen.sdk.common.sdk;

import com.alibaba.fastjson.JSONObject;

/**
 * 网络请求结果回调：成功时为服务器返回的 data 和 msg，失败时为 msg 和 code
 */
public interface GameSDKListener {

    void onSucc(JSONObject object, String message);

    /**
     * code is -1 for network or parse failures. Otherwise it is the server's code.
     */
    void onFail(String message, int code);
}
