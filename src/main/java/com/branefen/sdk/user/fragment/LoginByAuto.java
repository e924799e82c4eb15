/*
 * Shows the last account and logs it in automatically after a short countdown. A Handler counts
 * down from TIME seconds, updates the tip once per second, and calls autoLogin at zero. The switch
 * button cancels pending ticks and goes to account or phone login, following the last login type.
 * A failed auto-login also switches; a success routes to phone binding, real-name verification or
 * the game's success callback, as on the account login screen.
 */
package com.branefen.sdk.user.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.branefen.sdk.common.base.BaseSupportFragment;
import com.branefen.sdk.common.bean.XUser;
import com.branefen.sdk.common.callback.SDKCallBackUtil;
import com.branefen.sdk.common.config.SDKConfig;
import com.branefen.sdk.common.manager.UserManager;
import com.branefen.sdk.common.sdk.GameSDKListener;
import com.branefen.sdk.common.utils.BindPhoneUtil;
import com.branefen.sdk.common.utils.CheckUtil;
import com.branefen.sdk.common.utils.JsonUtil;
import com.branefen.sdk.common.utils.TextUtil;
import com.branefen.sdk.common.utils.ToastUtil;
import com.branefen.sdk.user.network.UserNetwork;

//自动登录 需要重新用账号拉取 最近登录
public class LoginByAuto extends BaseSupportFragment {
    /**
     * Each tick decrements this field, so it is also the remaining-seconds value shown in the tip.
     */
    private int TIME = 2; // 倒计时秒数
    private TextView tvTip;
    private Button btnSwitch;
    private String tip = "";
    private String showAccount = "";

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        tvTip = getViewByName("tv_login_tip");
        btnSwitch = getViewByName("btn_switch");
        tip = getStringByName("tip_auto_tip");
        XUser user = getUserInfo();
        // With no stored user nothing is scheduled, so neither the countdown nor the switch
        // listener is set up.
        if (user != null) {
            showAccount = user.getAccount();
            if (CheckUtil.isPhoneNumber(showAccount))
                showAccount = TextUtil.hidePhoneText(showAccount);
            // tip is a format string that takes the account first and the seconds second.
            String show = String.format(tip, showAccount, TIME);
            tvTip.setText(show);
            btnSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.removeCallbacksAndMessages(null);
                    switchAccount();
                }
            });
            Message msg = handler.obtainMessage(1);
            // The first tick comes after one second. With TIME at 2, the tip shows 2, then 1 a
            // second later, then 0 after two seconds, when autoLogin runs.
            handler.sendMessageDelayed(msg, 1000);
        }
    }

    @Override
    public String getLocalLayoutName() {
        return "x_fragment_auto_login";
    }

    public static LoginByAuto getInstance() {
        Bundle args = new Bundle();
        LoginByAuto fragment = new LoginByAuto();
        fragment.setArguments(args);
        return fragment;
    }

    // 按上次登录方式切换到账号登录或手机登录
    private void switchAccount() {
        int loginType = SDKConfig.getLastLoginType();
        if (loginType == SDKConfig.LOGIN_TYPE_ACCOUNT) {
            startWithPop(LoginByAccount.getInstance("normal_login_auto"));
        } else {
            startWithPop(LoginByPhone.getInstance());
        }
    }

    private void autoLogin() {
        // The switch button is disabled while the request runs. onBackPressedSupport enables it
        // again when the base class handles back.
        btnSwitch.setEnabled(false);
        showLoading();
        UserNetwork.getInstance().autoLogin(new GameSDKListener() {
            @Override
            public void onSucc(JSONObject jo, String message) {
                dismissLoading();
                onLoginSuccess(message);
            }

            @Override
            public void onFail(String message, int code) {
                dismissLoading();
                onLoginFail(message);
            }
        });
    }

    private void onLoginFail(String message) {
        showToast(message);
        // On failure the user is sent to the matching manual login screen, which replaces this
        // one.
        switchAccount();
    }

    private void onLoginSuccess(String message) {
        XUser user = UserManager.getInstance().getUser();
        // The bind state comes from the stored user's mobile and force-bind status and is passed
        // to whichever follow-up screen is opened.
        int status = BindPhoneUtil.getBindState(user.getMobile_status(), user.getForce_bind_status());
        if (CheckUtil.isNeedShowBindPhone(user.getMobile_status()) && BindPhoneUtil.ifCanShow(user)) {
            startWithPop(BindPhoneTipFragment.getLoginInstance(status));
            showToast(message);
        } else if (CheckUtil.isNeedShowIdentify(user.getIdentity_status())) {
            startWithPop(RealnameFragment.getInstance(status));
            showToast(message);
        } else {
            SDKCallBackUtil.onLoginSuccess(JsonUtil.newJsonObject(user, new org.json.JSONObject()));
            ToastUtil.showToastAndFinish(_mActivity, message);
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, so
     * ticks run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    TIME--;
                    String timTip = String.format(tip, showAccount, TIME);
                    tvTip.setText(timTip);
                    // The tick reschedules only while time remains, so each countdown calls
                    // autoLogin exactly once.
                    if (TIME > 0) {
                        Message message = handler.obtainMessage(1);
                        handler.sendMessageDelayed(message, 1000);
                    } else {
                        autoLogin();
                    }
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onDestroy() {
        // Drops pending ticks so the handler does not update views or start a login after the
        // fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onBackPressedSupport() {
        boolean result = super.onBackPressedSupport();
        // The switch button is enabled again only when the base class handled back; otherwise the
        // result is passed up unchanged.
        if (result) {
            btnSwitch.setEnabled(true);
        }
        return result;
    }
}
