/*
 * Guest login that reuses stored visitor credentials when they exist. It parses the cached JSON
 * under "UserData"/"VISITOR" into an XUser. It sends account and password only when both are
 * non-empty, and otherwise posts an empty parameter map. On success it caches the response JSON as
 * the new visitor record, stores the parsed user in UserManager, and only then calls the listener.
 * Failures are passed straight through.
 */
package com.dalrerio.mixsdk.sdk;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.branefen.sdk.common.bean.XUser;
import com.branefen.sdk.common.manager.UserManager;
import com.branefen.sdk.common.network.NetWorkManager;
import com.branefen.sdk.common.sdk.GameSDKListener;
import com.branefen.sdk.common.utils.CacheUtils;
import com.branefen.sdk.common.utils.JsonUtil;

import java.util.HashMap;

public class XSilentLogin {
    private static String VISITOR_LOGIN = "/api/user/login/visitor?sign=";
    private static String SP_NAME = "UserData";
    private static String KEY_VISITOR = "VISITOR";

    /**
     * 游客静默登录，本地有保存的游客账号时使用该账号登录
     */
    public static void SilentLogin(final GameSDKListener listener){
        String acc ="";
        String pwd = "";
        //判断本地是否有保存数据
        XUser xUser = getVsitorUser();
        // Both fields must be non-empty to reuse the account; a null parse result also falls
        // through to an empty request.
        if (xUser != null && !TextUtils.isEmpty(xUser.getAccount()) && !TextUtils.isEmpty(xUser.getPassword())){
            acc = xUser.getAccount();
            pwd = xUser.getPassword();
        }

        HashMap<String,Object> hashMap = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(acc) && !TextUtils.isEmpty(pwd)){
            hashMap.put("account",acc);
            hashMap.put("password",pwd);
        }
        NetWorkManager.getInstance().postWithoutUserInfo(VISITOR_LOGIN, hashMap, new GameSDKListener() {
            @Override
            public void onSucc(JSONObject object, String msg) {
                //保存游客信息到本地
                saveVisitorUser(object.toJSONString());
                XUser user = JsonUtil.parseObject(object.toJSONString(), XUser.class);
                UserManager.getInstance().saveUser(user);
                listener.onSucc(object,msg);

            }
            @Override
            public void onFail(String msg, int code) {
                listener.onFail(msg,code);
            }
        });
    }

    private static XUser getVsitorUser(){

        // An empty or missing cache value relies on the null check in SilentLogin.
        String userStr = CacheUtils.getCacheString(SP_NAME, KEY_VISITOR);
        XUser user = JsonUtil.parseObject(userStr, XUser.class);
        return user;
    }

    private static void saveVisitorUser(String user){
        // Empty strings are not written, so an existing cached visitor is kept.
        if (!TextUtils.isEmpty(user))
            CacheUtils.putCacheString(SP_NAME,KEY_VISITOR,user);
    }
}
