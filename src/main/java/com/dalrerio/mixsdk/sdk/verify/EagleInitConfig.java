/*
 * Wraps the init-config reply's data object; getConfig substitutes an empty object when it is
 * absent.
 */
package com.dalrerio.mixsdk.sdk.verify;

import org.json.JSONObject;

/**
 * 服务器下发的游戏初始化配置
 */
public class EagleInitConfig {

    private final JSONObject data;

    public EagleInitConfig(JSONObject data) {
        this.data = data;
    }

    public JSONObject getData() {
        return data;
    }
}
