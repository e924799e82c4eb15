/*
 * Remembers in CacheUtils which sign-in method was used last. Before anything is stored,
 * LOGIN_TYPE_ACCOUNT is returned. CacheUtils must be initialized before either call.
 */
package com.branefen.sdk.common.config;

import com.branefen.sdk.common.utils.CacheUtils;

/**
 * 登录方式记录：0 账号登录，1 手机登录
 */
public class SDKConfig {

    public static final int LOGIN_TYPE_ACCOUNT = 0;
    public static final int LOGIN_TYPE_PHONE = 1;

    private static final String KEY_LAST_LOGIN_TYPE = "last_login_type";

    public static int getLastLoginType() {
        return CacheUtils.getCacheInt(KEY_LAST_LOGIN_TYPE, LOGIN_TYPE_ACCOUNT);
    }

    public static void setLastLoginType(int type) {
        CacheUtils.putCacheInt(KEY_LAST_LOGIN_TYPE, type);
    }
}
