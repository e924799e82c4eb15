/*
 * Implements the account-and-password login screen. On open it fills account and password from the
 * stored user when the last login was by account. The account dropdown can swap in other saved
 * accounts or delete them. A saved password is kept as the password field's tag, and a
 * 32-character one is displayed as eight zeros; typing clears the tag so the typed text is used
 * instead. login hashes plain passwords with MD5, sends the request, and routes to phone binding,
 * real-name verification or a success callback that ends the activity.
 */
package com.branefen.sdk.user.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.doraemon.util.EncryptUtils;
import com.branefen.sdk.callback.BaseTextWatcher;
import com.branefen.sdk.common.base.BaseSupportFragment;
import com.branefen.sdk.common.bean.XUser;
import com.branefen.sdk.common.callback.OnAccountSelectListener;
import com.branefen.sdk.common.callback.SDKCallBackUtil;
import com.branefen.sdk.common.config.SDKConfig;
import com.branefen.sdk.common.manager.UserManager;
import com.branefen.sdk.common.network.NetWorkManager;
import com.branefen.sdk.common.sdk.GameSDKListener;
import com.branefen.sdk.common.utils.BindPhoneUtil;
import com.branefen.sdk.common.utils.CheckUtil;
import com.branefen.sdk.common.utils.JsonUtil;
import com.branefen.sdk.common.utils.LogUtil;
import com.branefen.sdk.common.utils.ToastUtil;
import com.branefen.sdk.common.utils.ViewUtil;
import com.branefen.sdk.common.views.AccoutInputLayout;
import com.branefen.sdk.common.views.LogoTitleBar;
import com.branefen.sdk.user.network.UserNetwork;

// 账号密码登录
public class LoginByAccount extends BaseSupportFragment {

    private LogoTitleBar logoTitleBar;

    private AccoutInputLayout lyAccount;
    private TextView tvForget;
    private TextView tvAgreement;
    private Button btnLogin;
    private EditText edtAccount;
    private EditText edtPassword;
    /**
     * Holds the stored user read when the view is built. onAccountDelete compares against it to
     * decide whether the stored user must be removed.
     */
    private XUser userCache;

    /**
     * Written only by updateUserInfo. login declares its own local account and reads the password
     * from the tag or the field.
     */
    private String account, password;

    public static LoginByAccount getInstance(String source) {
        Bundle args = new Bundle();
        args.putString("track_source", source);
        LoginByAccount fragment = new LoginByAccount();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getLocalLayoutName() {
        return "x_fragment_normal_login";
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

        logoTitleBar = getViewByName("logo_titlebar");
        logoTitleBar.setTitle(getStringByName("xf_tip_account_login"));

        edtAccount = getViewByName("edt_account");
        edtPassword = getViewByName("edt_pwd");
        btnLogin = getViewByName("btn_enter_game");
        lyAccount = getViewByName("ly_account");
        tvAgreement = getViewByName("tv_xf_agreement");
        tvForget = getViewByName("tv_forget");

        ViewUtil.bindButtonEnable(btnLogin, edtAccount, edtPassword);

        userCache = UserManager.getInstance().getUser();
        updateUserInfo();

        setOnClickListener("layout_login_phone", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Phone login replaces this screen with startWithPop. Quick register, the
                // agreement and forgot password are pushed with start, so back returns here.
                startWithPop(LoginByPhone.getInstance());
            }
        });
        setOnClickListener("layout_login_qucik", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                start(LoginByQuickRegist.getInstance());
            }
        });

        tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(UserAgreementFragment.getInstance());
            }
        });
        tvForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(ForgetPasswordFragment.getInstance());
            }
        });
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        lyAccount.setOnAccountSelectListener(new OnAccountSelectListener() {
            @Override
            public void OnAccountSelect(XUser user) {
                setAccountInfo(user);
            }

            @Override
            public void OnAccountDelete(XUser user, boolean isLast) {
                onAccountDelete(user, isLast);
            }

            @Override
            public void onAccountListShow() {
                // When storage write permission is missing, only a toast is shown; no permission
                // request is made here.
                int permissionCheck = ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

                ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.showToast(getActivity(), getStringByName("xf_tip_no_sdcard_permission"));
                }
            }

            @Override
            public void onAccountListInit() {
                // When the dropdown finishes loading, the user from getNewXuser is put into the
                // fields if it is non-null. This can overwrite what updateUserInfo filled in.
                setAccountInfo(lyAccount.getNewXuser());
            }
        });

        edtPassword.addTextChangedListener(new BaseTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Only user edits clear the stored tag, because setPassword raises inputing around
                // its own setText. After a clear, login uses the visible text instead of the saved
                // password.
                if (!inputing) {
                    edtPassword.setTag(null);
                }
            }
        });

        edtAccount.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the account also clears the password text. Through the password
                // watcher, that also drops the stored tag.
                if (TextUtils.isEmpty(s))
                    edtPassword.setText("");
            }
        });

        ViewUtil.bindFocusVisiable(edtPassword, getViewByName("iv_delete_pass"));
    }

    /**
     * True only during setPassword's setText, so the password watcher can tell its own updates
     * from typing.
     */
    private boolean inputing = false;

    private void updateUserInfo() {
        int lastLogintype = SDKConfig.getLastLoginType();
        // History fills the fields only when the last login was by account. Otherwise they stay
        // empty until the dropdown supplies a user.
        if (lastLogintype == SDKConfig.LOGIN_TYPE_ACCOUNT) {
            XUser user = getUserInfo();
            if (null != user) {
                account = user.getAccount();
                password = user.getPassword();
                if (!TextUtils.isEmpty(account)) {
                    edtAccount.setText(account);
                }

                setPassword(password);
            }
        }
    }

    private void setPassword(String passwordTemp) {
        // A null password is treated as empty, so the tag is never null after this call.
        if (null == passwordTemp)
            passwordTemp = "";
        inputing = true;
        edtPassword.setTag(passwordTemp);
        String tempPassword = passwordTemp;
        // A 32-character value is taken as an MD5 hex digest, such as the one saved after a reset.
        // Only the placeholder is displayed, while the tag keeps the real value for login.
        if (passwordTemp.length() == 32) {
            tempPassword = "00000000";// 已是MD5的密码，显示默认8个0
        }
        edtPassword.setText(tempPassword);
        inputing = false;
    }

    private void onAccountDelete(XUser user, boolean isLast) {
        // If the deleted account is the one in the field, the fields are cleared. When isLast is
        // also true, they are refilled from the dropdown's new user.
        if (user.getAccount().equals(edtAccount.getText().toString())) {
            clearAccountInfo();

            if (isLast) {
                XUser xUser = lyAccount.getNewXuser();
                if (null != xUser) {
                    setAccountInfo(xUser);
                }
            }
        }

        if (isLast) {
            // The stored current user is deleted only when isLast is set and the deleted account
            // matches the one read at screen open.
            if (null != userCache && user.getAccount().equals(userCache.getAccount())) {
                UserManager.getInstance().deleteUser();
            }
        }
    }

    private void clearAccountInfo() {
        edtAccount.setText("");
        edtPassword.setText("");
    }

    private void setAccountInfo(XUser user) {
        if (user != null) {
            edtAccount.setText(user.getAccount());
            setPassword(user.getPassword());
        }
    }

    // 账号登录
    private void login() {
        String account = edtAccount.getText().toString();

        String passwordTemp;
        if (null == edtPassword.getTag())
            passwordTemp = "";
        else
            passwordTemp = edtPassword.getTag().toString();
        // The tag holds a stored password; what the user typed is always plain text.
        boolean typed = TextUtils.isEmpty(passwordTemp);
        if (typed)
            passwordTemp = edtPassword.getText().toString();
        if (TextUtils.isEmpty(account)) {
            showToast(getStringByName("xf_hit_input_forget_account"));
        } else if (TextUtils.isEmpty(passwordTemp)) {
            showToast(getStringByName("tip_input_password"));
        } else {
            showLoading();
            String passwordMD5 = passwordTemp;
            // Typed text is always hashed, and a stored value is hashed only if its length is not
            // 32. For example, a typed "abc123" is sent as its MD5, a saved 32-character hash from
            // the reset screen is sent as is, and a saved 6-character plain value is hashed.
            if (typed || passwordTemp.length() != 32)
                passwordMD5 = EncryptUtils.encryptMD5ToLowerString(passwordTemp);

            NetWorkManager.getInstance().setTag("normal_login");
            UserNetwork.getInstance().normalLogin(account, passwordMD5, new GameSDKListener() {
                @Override
                public void onSucc(JSONObject jo, String message) {
                    dismissLoading();
                    // Routing reads the user from UserManager rather than from jo. Only the bind
                    // state passed to the next screen is derived from the response's
                    // force_bind_status and mobile_status.
                    XUser xUser = UserManager.getInstance().getUser();
                    int force_bind_status = jo.getIntValue("force_bind_status");
                    int mobile_status = jo.getIntValue("mobile_status");
                    int status = BindPhoneUtil.getBindState(mobile_status, force_bind_status);
                    // The bind-phone prompt takes priority over real-name verification. Only when
                    // neither is needed is success reported to the game and the activity closed.
                    if (CheckUtil.isNeedShowBindPhone(xUser.getMobile_status()) && BindPhoneUtil.ifCanShow(xUser)) {
                        startWithPop(BindPhoneTipFragment.getLoginInstance(status));
                        showToast(message);
                    } else if (CheckUtil.isNeedShowIdentify(xUser.getIdentity_status())) {
                        startWithPop(RealnameFragment.getInstance(status));
                        showToast(message);
                    } else {
                        SDKCallBackUtil.onLoginSuccess(JsonUtil.newJsonObject(xUser, new org.json.JSONObject()));
                        showToastFinishActivity(message);
                    }
                }

                @Override
                public void onFail(String message, int code) {
                    dismissLoading();
                    showToast(message);
                }
            });
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // If the base class did not handle back, the login is reported as failed with a cancel
        // message and the activity is finished. true is always returned, so the event goes no
        // further.
        boolean result = super.onBackPressedSupport();
        if (!result) {
            LogUtil.i("onBackPressedSupport");
            SDKCallBackUtil.onLoginFail("取消登录");
            finishActivity();
        }
        return true;
    }
}
