/*
 * Sends JSON bodies by HTTP POST and fetches the game's init config from the Eagle server.
 * getConfig builds a body from EagleSDK's app and channel settings, signs it, posts it and unwraps
 * the reply, turning any failure into null. post blocks on the network, so callers must be off the
 * main thread. EagleAnalyse uses post for analytics too.
 */
package com.dalrerio.mixsdk.sdk.verify;

import com.dalrerio.mixsdk.sdk.EagleSDK;
import com.dalrerio.mixsdk.sdk.log.Log;
import com.doraemon.util.EncryptUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 向 Eagle 服务器请求游戏配置（在后台线程调用）
 */
public class EagleProxy {

    private static final String INIT_CONFIG = "/game/getInitConfig?sign=";

    /**
     * 服务器无法访问或返回失败时为 null
     */
    public static EagleInitConfig getConfig() {
        EagleSDK sdk = EagleSDK.getInstance();
        try {
            JSONObject params = new JSONObject();
            // Ids are sent as strings, so an unset id goes out as "0", because getInt returns 0.
            params.put("appID", "" + sdk.getAppID());
            params.put("channelID", "" + sdk.getCurrChannel());
            params.put("subChannelID", "" + sdk.getSubChannel());
            params.put("extChannel", sdk.getExtChannel());
            String body = params.toString();
            // The sign is md5(md5(body) + appKey) in lowercase hex, placed after "?sign=" in the
            // address.
            String sign = EncryptUtils.encryptMD5ToLowerString(EncryptUtils.encryptMD5ToLowerString(body) + sdk.getAppKey());
            JSONObject result = new JSONObject(post(sdk.getEagleServerURL() + INIT_CONFIG + sign, body));
            // A reply with no code counts as -1, so it is treated as refused and yields null.
            if (result.optInt("code", -1) != 0) {
                Log.e("EagleSDK", "init config refused: " + result.optString("msg"));
                return null;
            }
            // A success reply without a data object still yields a config, wrapping an empty
            // object.
            JSONObject data = result.optJSONObject("data");
            return new EagleInitConfig(data == null ? new JSONObject() : data);
        } catch (Exception e) {
            Log.e("EagleSDK", "init config failed: " + e);
            return null;
        }
    }

    /** POSTs a JSON body and returns the reply text; throws on a failed request. */
    public static String post(String url, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Ten-second limits on connecting and on each read; a timeout throws to the caller.
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            // getInputStream throws for status 400 or higher, so such replies reach the caller as
            // an exception rather than as text.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                bytes.write(buf, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            // disconnect runs on both success and failure, releasing the connection.
            conn.disconnect();
        }
    }
}
