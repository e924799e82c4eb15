/*
 * Static holder for one user, shared across the process; it is null until setUserCache is called.
 */
package com.branefen.sdk.user.view;

import com.branefen.sdk.common.bean.XUser;

/**
 * 账号中心：保存调用者填入的用户信息，供其中的页面（如 RealNameView）读取
 */
public class AccountInfoView {

    private static XUser userCache;

    public static XUser getUserCache() {
        return userCache;
    }

    public static void setUserCache(XUser user) {
        userCache = user;
    }
}
