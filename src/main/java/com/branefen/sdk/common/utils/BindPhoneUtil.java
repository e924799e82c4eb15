/*
 * Decides whether to show the bind-phone prompt from the user's status ints and a per-user time
 * kept in CacheUtils. State 2 always shows it and state 0 never does. Any other state shows it
 * when saveTime was never called for that user or more than seven days have passed: saved at T, it
 * stays hidden at T plus 3 days and shows again at T plus 8 days.
 */
package com.branefen.sdk.common.utils;

import com.branefen.sdk.common.bean.XUser;

/**
 * 登录后绑定手机提示：绑定状态与“不再提醒”的记录
 */
public class BindPhoneUtil {

    /** 勾选“不再提醒”后，这段时间内不再提示该用户 */
    private static final long REMIND_INTERVAL = 7L * 24 * 60 * 60 * 1000;

    private static String key(XUser user) {
        // Keyed by user_id alone, so users whose id is 0 share one entry.
        return "bind_tip_time_" + user.getUser_id();
    }

    /** 已绑定为 0，否则为服务器的 force_bind_status（0 不提示，1 提示，2 强制） */
    public static int getBindState(int mobileStatus, int forceBindStatus) {
        return mobileStatus == 1 ? 0 : forceBindStatus;
    }

    public static boolean ifCanShow(XUser user) {
        if (user == null) {
            return false;
        }
        int state = getBindState(user.getMobile_status(), user.getForce_bind_status());
        if (state == 2) {
            return true;
        }
        if (state == 0) {
            return false;
        }
        long time = CacheUtils.getCacheLong(key(user));
        return time == 0 || System.currentTimeMillis() - time > REMIND_INTERVAL;
    }

    public static void saveTime(XUser user) {
        if (user != null) {
            CacheUtils.putCacheLong(key(user), System.currentTimeMillis());
        }
    }
}
