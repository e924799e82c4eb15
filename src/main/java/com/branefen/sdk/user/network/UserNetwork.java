/*
 * Builds request parameters and sends each user-account call through NetWorkManager, using post
 * for autoLogin, getPhoneCodeBind, bindPhone, checkBindPhoneState and realName and
 * postWithoutUserInfo for the rest. The login calls wrap the caller's listener with loginListener,
 * which stores the user when the response carries a non-zero user_id. It can also add the user to
 * the account history and record the last login type before forwarding the response. bindPhone
 * marks the stored user as bound first; the other calls pass the caller's listener straight
 * through. quickRegistAndLogin and findResetPassword hash the plain password to lowercase MD5,
 * while normalLogin sends its password as given.
 */
package com.branefen.sdk.user.network;

import com.alibaba.fastjson.JSONObject;
import com.doraemon.util.EncryptUtils;
import com.branefen.sdk.common.bean.XUser;
import com.branefen.sdk.common.config.SDKConfig;
import com.branefen.sdk.common.manager.UserManager;
import com.branefen.sdk.common.network.NetWorkManager;
import com.branefen.sdk.common.sdk.GameSDKListener;

import java.util.HashMap;

/**
 * 用户相关接口（服务器 /api/user/...）。登录成功时先保存用户、账号历史和登录方式，再回调 onSucc
 */
public class UserNetwork {

    private static final String LOGIN_ACCOUNT = "/api/user/login/account?sign=";
    private static final String LOGIN_TOKEN = "/api/user/login/token?sign=";
    private static final String LOGIN_PHONE = "/api/user/login/phone?sign=";
    private static final String REGIST_QUICK = "/api/user/register/quick?sign=";
    private static final String RAND_ACCOUNT = "/api/user/account/random?sign=";
    private static final String CODE_LOGIN = "/api/user/code/login?sign=";
    private static final String CODE_BIND = "/api/user/code/bind?sign=";
    private static final String CODE_FORGET = "/api/user/code/forget?sign=";
    private static final String PHONE_STATE = "/api/user/phone/state?sign=";
    private static final String PHONE_BIND = "/api/user/phone/bind?sign=";
    private static final String PHONE_ACCOUNTS = "/api/user/phone/accounts?sign=";
    private static final String PASSWORD_RESET = "/api/user/password/reset?sign=";
    private static final String REAL_NAME = "/api/user/realname?sign=";

    /**
     * Created eagerly when the class loads; the class has no instance fields, so one object serves
     * all callers.
     */
    private static final UserNetwork instance = new UserNetwork();

    public static UserNetwork getInstance() {
        return instance;
    }

    /**
     * Turns alternating key and value arguments into a map: params("mobile", phone, "code", code)
     * gives {mobile=phone, code=code}. Arguments must come in pairs with String keys, params()
     * gives an empty map, and a repeated key keeps its last value.
     */
    private static HashMap<String, Object> params(Object... pairs) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /**
     * 登录成功的返回转成用户保存；password 为 MD5（无则沿用已存的），loginType 为 null 时不改登录方式
     */
    private GameSDKListener loginListener(final String password, final Integer loginType, final boolean saveHistory,
                                          final GameSDKListener listener) {
        return new GameSDKListener() {
            @Override
            public void onSucc(JSONObject object, String message) {
                // A user_id of 0 stores nothing and only forwards the response, as with a phone
                // login of type 0 whose number has several accounts.
                if (object.getIntValue("user_id") != 0) {
                    XUser user = object.toJavaObject(XUser.class);
                    XUser old = UserManager.getInstance().getUser();
                    // An explicit hash wins. Otherwise the stored password carries over only when
                    // the previously saved user has the same user_id, so a token login as user 42
                    // keeps user 42's hash. A login into a different account keeps whatever the
                    // response itself held.
                    if (password != null) {
                        user.setPassword(password);
                    } else if (old != null && old.getUser_id() == user.getUser_id()) {
                        user.setPassword(old.getPassword());
                    }
                    // The user is saved before the listener runs, so the callback can already read
                    // it from UserManager.
                    UserManager.getInstance().saveUser(user);
                    if (saveHistory) {
                        UserManager.getInstance().saveUserHistory(user);
                    }
                    // autoLogin passes null here, so a token login leaves the recorded login type
                    // unchanged.
                    if (loginType != null) {
                        SDKConfig.setLastLoginType(loginType);
                    }
                }
                // Every response is forwarded, including those with user_id 0, so callers must
                // inspect the object themselves.
                listener.onSucc(object, message);
            }

            @Override
            public void onFail(String message, int code) {
                listener.onFail(message, code);
            }
        };
    }

    /** 账号登录，password 为 MD5 */
    public void normalLogin(String account, String password, GameSDKListener listener) {
        // The password is stored exactly as passed, so callers must already supply the MD5 hash;
        // this login also adds the user to the account history.
        NetWorkManager.getInstance().postWithoutUserInfo(LOGIN_ACCOUNT, params("account", account, "password", password),
                loginListener(password, SDKConfig.LOGIN_TYPE_ACCOUNT, true, listener));
    }

    /** 用保存的用户 token 自动登录 */
    public void autoLogin(GameSDKListener listener) {
        // No password is sent; the stored user's hash is kept if the returned user_id matches, and
        // neither the history nor the login type is touched.
        NetWorkManager.getInstance().post(LOGIN_TOKEN, params(), loginListener(null, null, false, listener));
    }

    /**
     * 手机号+验证码登录。type 0 按手机号登录（多个账号时返回 user_id 0 和账号列表），
     * 1 登录列表中 openid 对应的账号，2 为该手机号新建账号
     */
    public void phoneFastLogin(int type, String openid, String mobile, String code, GameSDKListener listener) {
        // Phone logins record the phone login type but never write the account history.
        NetWorkManager.getInstance().postWithoutUserInfo(LOGIN_PHONE,
                params("type", type, "openid", openid, "mobile", mobile, "code", code),
                loginListener(null, SDKConfig.LOGIN_TYPE_PHONE, false, listener));
    }

    public void getPhoneCodeRegist(String phone, GameSDKListener listener) {
        NetWorkManager.getInstance().postWithoutUserInfo(CODE_LOGIN, params("mobile", phone), listener);
    }

    /** 服务器生成的随机账号和密码 */
    public void getRandAccount(GameSDKListener listener) {
        NetWorkManager.getInstance().postWithoutUserInfo(RAND_ACCOUNT, params(), listener);
    }

    /** 注册并登录，isChanged 为用户改过随机密码 */
    public void quickRegistAndLogin(String account, String password, boolean isChanged, GameSDKListener listener) {
        // The same lowercase MD5 is sent to the server and saved with the user, so later token
        // logins keep it; is_changed is sent as 1 or 0.
        String md5 = EncryptUtils.encryptMD5ToLowerString(password);
        NetWorkManager.getInstance().postWithoutUserInfo(REGIST_QUICK,
                params("account", account, "password", md5, "is_changed", isChanged ? 1 : 0),
                loginListener(md5, SDKConfig.LOGIN_TYPE_ACCOUNT, true, listener));
    }

    public void getPhoneCodeBind(String phone, GameSDKListener listener) {
        NetWorkManager.getInstance().post(CODE_BIND, params("mobile", phone), listener);
    }

    /** 绑定手机，成功后保存的用户标为已绑定 */
    public void bindPhone(String phone, String code, boolean isPromotion, final GameSDKListener listener) {
        NetWorkManager.getInstance().post(PHONE_BIND, params("mobile", phone, "code", code, "is_promotion", isPromotion ? 1 : 0),
                new GameSDKListener() {
                    @Override
                    public void onSucc(JSONObject object, String message) {
                        // Only the locally saved user is updated; with no saved user, the response
                        // is still forwarded unchanged.
                        XUser user = UserManager.getInstance().getUser();
                        if (user != null) {
                            user.setMobile_status(1);
                            UserManager.getInstance().saveUser(user);
                        }
                        listener.onSucc(object, message);
                    }

                    @Override
                    public void onFail(String message, int code) {
                        listener.onFail(message, code);
                    }
                });
    }

    /** 返回 mobile_bind_status（1 已绑定）和 force_bind_status */
    public void checkBindPhoneState(GameSDKListener listener) {
        NetWorkManager.getInstance().post(PHONE_STATE, params(), listener);
    }

    public void getPhoneCodeForget(String phone, GameSDKListener listener) {
        NetWorkManager.getInstance().postWithoutUserInfo(CODE_FORGET, params("mobile", phone), listener);
    }

    /** 手机号绑定的账号列表 account_info_list */
    public void getPhoneBindAccounts(String phone, String code, GameSDKListener listener) {
        NetWorkManager.getInstance().postWithoutUserInfo(PHONE_ACCOUNTS, params("mobile", phone, "code", code), listener);
    }

    public void findResetPassword(String account, String mobile, String code, String newPassword, GameSDKListener listener) {
        // Only the server receives the new hash; the locally saved user's password is not updated
        // here.
        NetWorkManager.getInstance().postWithoutUserInfo(PASSWORD_RESET, params("account", account, "mobile", mobile,
                "code", code, "password", EncryptUtils.encryptMD5ToLowerString(newPassword)), listener);
    }

    public void realName(int status, String identity, String realname, GameSDKListener listener) {
        NetWorkManager.getInstance().post(REAL_NAME, params("status", status, "identity", identity, "name", realname), listener);
    }
}
