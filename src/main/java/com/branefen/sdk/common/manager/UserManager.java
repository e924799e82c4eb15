/*
 * Singleton that keeps the current user and two histories as fastjson text in CacheUtils. Each
 * call reads or rewrites the whole stored value, and nothing is held in memory. A history is a
 * JSON array of XUser with at most one entry per account, newest first. CacheUtils.init must have
 * run before any call.
 */
package com.branefen.sdk.common.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.branefen.sdk.common.bean.XUser;
import com.branefen.sdk.common.utils.CacheUtils;
import com.branefen.sdk.common.utils.JsonUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 当前用户、账号历史（含密码 MD5）和手机号历史，保存在 CacheUtils 中；历史按最近登录在前
 */
public class UserManager {

    private static final String KEY_USER = "user";
    private static final String KEY_USER_HISTORY = "user_history";
    private static final String KEY_PHONE_HISTORY = "phone_history";

    private static final UserManager instance = new UserManager();

    public static UserManager getInstance() {
        return instance;
    }

    public XUser getUser() {
        // Null when nothing is stored, when saveUser(null) wrote empty text, or when parsing
        // fails; each call returns a fresh object, so edits need saveUser to persist.
        return JsonUtil.parseObject(CacheUtils.getCacheString(KEY_USER), XUser.class);
    }

    public void saveUser(XUser user) {
        // Null is stored as empty text, which getUser reads back as no user.
        CacheUtils.putCacheString(KEY_USER, user == null ? "" : JSON.toJSONString(user));
    }

    public void deleteUser() {
        CacheUtils.remove(KEY_USER);
    }

    public boolean isUserExsit() {
        XUser user = getUser();
        // A stored user without a token counts as absent.
        return user != null && !TextUtils.isEmpty(user.getToken());
    }

    public List<XUser> getUserHistory() {
        return readList(KEY_USER_HISTORY);
    }

    public boolean hasUserHistory() {
        return !getUserHistory().isEmpty();
    }

    public void saveUserHistory(XUser user) {
        saveHistory(KEY_USER_HISTORY, user);
    }

    public void deleteUserHistory(String account) {
        deleteHistory(KEY_USER_HISTORY, account);
    }

    /** 手机号历史，每条为 account 即手机号的 XUser */
    public List<XUser> getPhoneHistory() {
        return readList(KEY_PHONE_HISTORY);
    }

    public void savePhoneHistory(String phone) {
        XUser user = new XUser();
        user.setAccount(phone);
        saveHistory(KEY_PHONE_HISTORY, user);
    }

    public void deletePhoneHistory(String phone) {
        deleteHistory(KEY_PHONE_HISTORY, phone);
    }

    private List<XUser> readList(String key) {
        String text = CacheUtils.getCacheString(key);
        // A missing key reads as empty text from CacheUtils and yields an empty, modifiable list.
        List<XUser> list = TextUtils.isEmpty(text) ? null : JSON.parseArray(text, XUser.class);
        return list == null ? new ArrayList<XUser>() : list;
    }

    private void saveHistory(String key, XUser user) {
        // Null users and empty accounts are ignored, so no blank entries are stored.
        if (user == null || TextUtils.isEmpty(user.getAccount())) {
            return;
        }
        List<XUser> list = readList(key);
        removeAccount(list, user.getAccount());
        // An existing entry moves to the front and is replaced by the given object: saving b into
        // [a, b, c] gives [b, a, c].
        list.add(0, user);
        CacheUtils.putCacheString(key, JSON.toJSONString(list));
    }

    private void deleteHistory(String key, String account) {
        List<XUser> list = readList(key);
        removeAccount(list, account);
        // Rewrites the value even when the account was not present.
        CacheUtils.putCacheString(key, JSON.toJSONString(list));
    }

    private static void removeAccount(List<XUser> list, String account) {
        // Removes every match through the iterator, avoiding ConcurrentModificationException;
        // TextUtils.equals also matches two null accounts.
        for (Iterator<XUser> it = list.iterator(); it.hasNext(); ) {
            if (TextUtils.equals(it.next().getAccount(), account)) {
                it.remove();
            }
        }
    }
}
