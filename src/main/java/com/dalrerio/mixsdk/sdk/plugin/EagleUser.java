/*
 * Singleton that keeps the last submitted UserExtraData. Each submit replaces the previous one,
 * and getUserExtraData returns null until the first submit.
 */
package com.dalrerio.mixsdk.sdk.plugin;

import com.dalrerio.mixsdk.sdk.UserExtraData;

/**
 * 保存游戏最近一次提交的角色数据
 */
public class EagleUser {

    private static EagleUser instance;
    private UserExtraData userExtraData;

    public static synchronized EagleUser getInstance() {
        if (instance == null) {
            instance = new EagleUser();
        }
        return instance;
    }

    public void submitExtraData(UserExtraData extraData) {
        this.userExtraData = extraData;
    }

    public UserExtraData getUserExtraData() {
        return userExtraData;
    }
}
