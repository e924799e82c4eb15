/*
 * String map of configuration entries, filled by EagleSDK.loadParams. getString returns null for a
 * missing key, and a later put replaces an earlier value.
 */
package com.dalrerio.mixsdk.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * assets/eagle_developer_config.properties 中的配置项
 */
public class SDKParams {

    private final Map<String, String> params = new HashMap<String, String>();

    public void put(String key, String value) {
        params.put(key, value);
    }

    public boolean contains(String key) {
        return params.containsKey(key);
    }

    public String getString(String key) {
        return params.get(key);
    }

    /**
     * 0 when the key is missing or not a number.
     */
    public int getInt(String key) {
        try {
            // The value is trimmed before parsing, so " 42 " gives 42. A null value or text like
            // "12a" throws, and the catch turns both into 0.
            return Integer.parseInt(params.get(key).trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
