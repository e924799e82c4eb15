/*
 * Singleton holding the game Activity, key-value settings from an assets properties file, and the
 * app's meta-data, with typed getters over the settings. init loads the file and meta-data, then
 * starts NetWorkManager and EagleService with the loaded params. Until init runs, sdkParams is an
 * empty SDKParams, so int getters return 0 and string getters return null. Lifecycle calls are
 * forwarded to an optional ActivityCallbackAdapter.
 */
package com.dalrerio.mixsdk.sdk;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.branefen.sdk.common.bean.XUser;
import com.branefen.sdk.common.manager.UserManager;
import com.branefen.sdk.common.network.NetWorkManager;
import com.dalrerio.mixsdk.sdk.log.Log;
import com.dalrerio.mixsdk.sdk.verify.EagleToken;

import java.io.InputStream;
import java.util.Properties;

/**
 * SDK 入口：游戏最先调用 init(Activity)
 */
public class EagleSDK {

    private static final String CONFIG_FILE = "eagle_developer_config.properties";

    private static EagleSDK instance;

    /**
     * The Activity passed to init, returned by getContext; it is null before init.
     */
    private Activity context;
    private SDKParams sdkParams = new SDKParams();
    private Bundle metaData;
    private ActivityCallbackAdapter activityCallback;

    private EagleSDK() {
    }

    public static EagleSDK getInstance() {
        if (instance == null) {
            instance = new EagleSDK();
        }
        return instance;
    }

    public void init(Activity activity) {
        this.context = activity;
        // Replaces the settings wholesale, so a second init rereads the file rather than merging
        // into the old values.
        this.sdkParams = loadParams(activity);
        this.metaData = loadMetaData(activity);
        NetWorkManager.getInstance().init(activity);
        EagleService.getInstance().init(sdkParams);
    }

    private static SDKParams loadParams(Activity activity) {
        SDKParams params = new SDKParams();
        Properties properties = new Properties();
        // A missing or unreadable file is only logged. The loop below then stores whatever was
        // loaded, possibly nothing, and the getters fall back to 0 or null.
        try (InputStream in = activity.getAssets().open(CONFIG_FILE)) {
            properties.load(in);
        } catch (Exception e) {
            Log.e("EagleSDK", "read " + CONFIG_FILE + " failed: " + e);
        }
        for (String key : properties.stringPropertyNames()) {
            // Values are trimmed, so a line "Eagle_APPID=123  " stores "123".
            params.put(key, properties.getProperty(key).trim());
        }
        return params;
    }

    private static Bundle loadMetaData(Activity activity) {
        try {
            ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the app declares no meta-data, so callers of getMetaData must
            // handle null.
            return info.metaData;
        } catch (Exception e) {
            Log.e("EagleSDK", "read meta-data failed: " + e);
            return null;
        }
    }

    public Activity getContext() {
        return context;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public Bundle getMetaData() {
        return metaData;
    }

    public int getAppID() {
        // Missing or non-numeric values come back as 0, per SDKParams.getInt.
        return sdkParams.getInt("Eagle_APPID");
    }

    public String getAppKey() {
        return sdkParams.getString("Eagle_APPKEY");
    }

    public int getCurrChannel() {
        return sdkParams.getInt("Eagle_CHANNEL");
    }

    public int getSubChannel() {
        return sdkParams.getInt("Eagle_SUB_CHANNEL");
    }

    public String getExtChannel() {
        return sdkParams.getString("Eagle_EXT_CHANNEL");
    }

    public String getEagleServerURL() {
        return sdkParams.getString("Eagle_SERVER_URL");
    }

    public String getAnalyseSUidURL() {
        return sdkParams.getString("Eagle_ANALYSE_SUID_URL");
    }

    /**
     * 当前登录用户的 token，未登录时为 null
     */
    public EagleToken getUToken() {
        // Returns null when no user is logged in or the token is empty. Otherwise it builds a new
        // EagleToken on every call.
        XUser user = UserManager.getInstance().getUser();
        if (user == null || TextUtils.isEmpty(user.getToken())) {
            return null;
        }
        return new EagleToken(user.getUser_id(), user.getToken());
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        this.activityCallback = callback;
    }

    public void onDestroy() {
        if (activityCallback != null) {
            activityCallback.onDestroy();
        }
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activityCallback != null) {
            activityCallback.onRequestPermissionResult(requestCode, permissions, grantResults);
        }
    }
}
