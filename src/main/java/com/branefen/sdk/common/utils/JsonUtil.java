/*
 * Converts between text and objects with fastjson and org.json, logging errors and returning a
 * fallback or null instead of throwing.
 */
package com.branefen.sdk.common.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

public class JsonUtil {

    /**
     * JSON 文本或对象（按 fastjson 序列化）转 org.json.JSONObject，失败时返回 fallback
     */
    public static JSONObject newJsonObject(Object source, JSONObject fallback) {
        if (source == null) {
            return fallback;
        }
        try {
            // An object is first written as fastjson text; text that is not a JSON object, such as
            // "[1]", makes org.json throw and returns fallback.
            String text = source instanceof String ? (String) source : JSON.toJSONString(source);
            return new JSONObject(text);
        } catch (Exception e) {
            LogUtil.e("newJsonObject " + e);
            return fallback;
        }
    }

    /** 空文本或解析失败时为 null */
    public static <T> T parseObject(String text, Class<T> clazz) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return JSON.parseObject(text, clazz);
        } catch (Exception e) {
            LogUtil.e("parseObject " + e);
            return null;
        }
    }
}
