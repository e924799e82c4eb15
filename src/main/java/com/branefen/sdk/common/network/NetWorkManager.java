/*
 * Sends SDK requests and hands the outcome to a GameSDKListener. init must run first: it binds
 * CacheUtils to the context and copies every key of the assets properties file into the cache,
 * which later supplies the host and app key. A request is built on the caller's thread, sent on a
 * cached thread pool and reported through a main-looper Handler. Network or parse failures become
 * a local reply with code -1, so they also reach onFail.
 */
package com.branefen.sdk.common.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.doraemon.util.EncryptUtils;
import com.branefen.sdk.common.bean.XUser;
import com.branefen.sdk.common.manager.UserManager;
import com.branefen.sdk.common.sdk.GameSDKListener;
import com.branefen.sdk.common.utils.CacheUtils;
import com.branefen.sdk.common.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 用户 SDK 的网络请求：JSON 请求体 POST 到 服务器地址 + path，path 以 "?sign=" 结尾时补上
 * md5(md5(body) + appKey)。返回 {"code":0,"msg":…,"data":{…}}，code 非 0 为失败。回调在主线程。
 */
public class NetWorkManager {

    /** 设置文件（assets）及其中的键，init 时读入 CacheUtils */
    public static final String CONFIG_FILE = "xsdk_config.properties";
    /**
     * Prepended to the path unchanged; if it is empty, the URL has no host, new URL throws, and
     * the listener gets code -1.
     */
    public static final String KEY_SERVER_HOST = "SERVER_HOST";
    /**
     * Read only when the path requests signing, then appended to md5(body) before the second hash.
     */
    public static final String KEY_APP_KEY = "APP_KEY";
    public static final String KEY_SDK_NAME = "SDK_NAME";

    private static final NetWorkManager instance = new NetWorkManager();

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared by all callers and cleared by the next postWithoutUserInfo, so a tag labels just one
     * request's log line.
     */
    private String tag = "";

    public static NetWorkManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        CacheUtils.init(context);
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            properties.load(in);
        } catch (Exception e) {
            LogUtil.e("read " + CONFIG_FILE + " " + e);
        }
        for (String name : properties.stringPropertyNames()) {
            // Values are trimmed; a key with the same name overwrites the cached value on every
            // init, and other cache keys are untouched.
            CacheUtils.putCacheString(name, properties.getProperty(name).trim());
        }
    }

    /** 下一个请求的标记，写入请求日志 */
    public void setTag(String tag) {
        this.tag = tag;
    }

    /** 带上当前用户的 user_id 和 token */
    public void post(String path, HashMap<String, Object> params, GameSDKListener listener) {
        XUser user = UserManager.getInstance().getUser();
        if (user != null) {
            // Writes into the caller's map; with no stored user, the request goes out without
            // user_id and token.
            params.put("user_id", user.getUser_id());
            params.put("token", user.getToken());
        }
        postWithoutUserInfo(path, params, listener);
    }

    public void postWithoutUserInfo(final String path, Map<String, Object> params, final GameSDKListener listener) {
        // The body is serialized first so the signature covers exactly the bytes sent: path
        // "/login?sign=" ends in the 32 hex characters of md5(md5(body) + key).
        final String body = JSON.toJSONString(params);
        String url = CacheUtils.getCacheString(KEY_SERVER_HOST) + path;
        if (path.endsWith("?sign=")) {
            String key = CacheUtils.getCacheString(KEY_APP_KEY);
            url += EncryptUtils.encryptMD5ToLowerString(EncryptUtils.encryptMD5ToLowerString(body) + key);
        }
        final String requestUrl = url;
        LogUtil.d("[" + tag + "] " + requestUrl + " " + body);
        tag = "";
        executor.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject reply;
                try {
                    // An empty body, which fastjson parses to null or rejects, ends as a code -1
                    // reply either way.
                    reply = JSON.parseObject(request(requestUrl, body));
                    if (reply == null) {
                        throw new IllegalStateException("empty reply");
                    }
                } catch (Exception e) {
                    LogUtil.e(path + " " + e);
                    reply = new JSONObject();
                    reply.put("code", -1);
                    reply.put("msg", "网络异常，请稍后重试");
                }
                final JSONObject result = reply;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // getIntValue gives 0 for a missing code, so a reply without one is
                        // treated as success.
                        int code = result.getIntValue("code");
                        if (code == 0) {
                            JSONObject data = result.getJSONObject("data");
                            // A missing data object becomes an empty one, so onSucc never receives
                            // null data.
                            listener.onSucc(data == null ? new JSONObject() : data, result.getString("msg"));
                        } else {
                            listener.onFail(result.getString("msg"), code);
                        }
                    }
                });
            }
        });
    }

    private static String request(String url, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connecting and reading each wait up to 10 seconds; a timeout throws and turns into
            // code -1.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // Closing the stream finishes sending the body before getResponseCode waits for the
            // reply.
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Status 400 and above reads the error stream, so a JSON error body from the server is
            // still parsed; a null stream yields empty text.
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while (in != null && (n = in.read(buf)) != -1) {
                bytes.write(buf, 0, n);
            }
            return bytes.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
