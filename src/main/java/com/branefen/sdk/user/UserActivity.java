/*
 * Hosts the SDK user screens and picks the first fragment from the intent extras that
 * actionActivity sets. For the login page it chooses account, phone or auto login from the
 * switch-account flag, the stored user and the login history. For the bind page it asks the server
 * for the phone binding state, then either reports success at once or shows the bind prompt.
 * NetWorkManager is initialised with the application context before any page is chosen, and
 * fragment changes run without animation.
 */
package com.branefen.sdk.user;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONObject;
import com.doraemon.fragmentation.anim.DefaultNoAnimator;
import com.doraemon.fragmentation.anim.FragmentAnimator;
import com.branefen.sdk.common.base.BaseSupportActivity;
import com.branefen.sdk.common.callback.SDKCallBackUtil;
import com.branefen.sdk.common.config.SDKConfig;
import com.branefen.sdk.common.manager.UserManager;
import com.branefen.sdk.common.network.NetWorkManager;
import com.branefen.sdk.common.sdk.GameSDKListener;
import com.branefen.sdk.common.utils.JsonUtil;
import com.branefen.sdk.common.utils.LogUtil;
import com.branefen.sdk.common.utils.ToastUtil;
import com.branefen.sdk.user.fragment.BindPhoneTipFragment;
import com.branefen.sdk.user.fragment.LoginByAccount;
import com.branefen.sdk.user.fragment.LoginByAuto;
import com.branefen.sdk.user.fragment.LoginByPhone;
import com.branefen.sdk.user.network.UserNetwork;

public class UserActivity extends BaseSupportActivity {

    private static final String KEY_PAGE_TYPE = "type";

    public final static String TYPE_LOGIN = "login";
    public final static String TYPE_BIND = "bindphone";

    private boolean switchAccount = false;

    private static final String KEY_SWITCH_ACCOUNT = "switchAccount";

    /**
     * The type should be TYPE_LOGIN or TYPE_BIND; any other value, or none, matches neither branch
     * in onCreate and loads no fragment. isSwitch is read only for the login page.
     */
    public static void actionActivity(Activity activity, String type, boolean isSwitch) {
        Intent intent = new Intent(activity, UserActivity.class);
        intent.putExtra(KEY_PAGE_TYPE, type);
        intent.putExtra(KEY_SWITCH_ACCOUNT, isSwitch);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetWorkManager.getInstance().init(getApplicationContext());
        //默认隐藏软键盘，弹出时调整布局大小
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        String page = getIntent().getStringExtra(KEY_PAGE_TYPE);

        // Decision order: a true switch flag goes to switchAccount. Otherwise a stored user gives
        // auto login, then a login history gives account login with the argument "main". If there
        // is neither, phone login is shown.
        if (TYPE_LOGIN.equals(page)) {
            switchAccount = getIntent().getBooleanExtra(KEY_SWITCH_ACCOUNT, false);
            if (switchAccount) {
                switchAccount();
            } else {
                if (UserManager.getInstance().isUserExsit()) {//登录过
                    loadRootFragment(LoginByAuto.getInstance());
                } else {
                    if (UserManager.getInstance().hasUserHistory()) {
                        loadRootFragment(LoginByAccount.getInstance("main"));
                    } else {
                        loadRootFragment(LoginByPhone.getInstance());
                    }
                }
            }
        } else if (TYPE_BIND.equals(page)) {
            checkPhoneStatus();
        }
    }

    /**
     * A last login by account opens account login; any other type opens phone login.
     */
    private void switchAccount() {
        int loginType = SDKConfig.getLastLoginType();
        if (loginType == SDKConfig.LOGIN_TYPE_ACCOUNT) {
            loadRootFragment(LoginByAccount.getInstance(""));
        } else {
            loadRootFragment(LoginByPhone.getInstance());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.d("onConfigurationChanged");
    }

    /**
     * A loading indicator stays up until the server replies. On failure the message is shown and
     * the activity finishes, so the bind page does not stay open empty.
     */
    private void checkPhoneStatus() {
        showLoading();
        UserNetwork.getInstance().checkBindPhoneState(new GameSDKListener() {
            @Override
            public void onSucc(JSONObject succ, String message) {
                dismissLoading();
                if (succ != null) {
                    // A mobile_bind_status of 1 passes the response JSON to the promotion success
                    // callback and closes the activity. Any other value opens BindPhoneTipFragment
                    // with force_bind_status; there, a value of 2 removes the close button and
                    // ignores back.
                    if (succ.getInteger("mobile_bind_status") == 1) {
                        SDKCallBackUtil.onPromotionSuccess(JsonUtil.newJsonObject(succ.toJSONString(),null));
                        showToastAndFinish(message);
                    } else {
                        if (succ != null) {
                            int forcebind = succ.getIntValue("force_bind_status");
                            loadRootFragment(BindPhoneTipFragment.getPromotionInstance(forcebind));
                        }
                    }
                }
            }

            @Override
            public void onFail(String msg, int code) {
                dismissLoading();
                ToastUtil.showToastAndFinish(UserActivity.this, msg);
            }
        });
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultNoAnimator();
    }

}
