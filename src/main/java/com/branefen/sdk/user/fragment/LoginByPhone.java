/*
 * Drives a phone-number login screen where no separate registration is needed: the user picks or
 * types a number, requests an SMS code, then submits the number and code together. getCodeRegist
 * remembers in sendCodePhone which number a code was sent to, and phoneRegist refuses to submit
 * unless the typed number still matches it. regist sends the fast-login request and routes the
 * result to account selection, real-name verification, or a login-success callback that closes the
 * activity. A listener on the account dropdown keeps the phone and code fields in step with stored
 * accounts, and onDestroy stops the send-code countdown.
 */
package com.branefen.sdk.user.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.branefen.sdk.callback.BaseTextWatcher;
import com.branefen.sdk.common.base.BaseSupportFragment;
import com.branefen.sdk.common.bean.XUser;
import com.branefen.sdk.common.callback.OnAccountSelectListener;
import com.branefen.sdk.common.callback.SDKCallBackUtil;
import com.branefen.sdk.common.manager.UserManager;
import com.branefen.sdk.common.network.NetWorkManager;
import com.branefen.sdk.common.sdk.GameSDKListener;
import com.branefen.sdk.common.utils.BindPhoneUtil;
import com.branefen.sdk.common.utils.CheckUtil;
import com.branefen.sdk.common.utils.JsonUtil;
import com.branefen.sdk.common.utils.ToastUtil;
import com.branefen.sdk.common.utils.ViewUtil;
import com.branefen.sdk.common.views.AccoutInputLayout;
import com.branefen.sdk.common.views.CountDownTimerButton;
import com.branefen.sdk.common.views.LogoTitleBar;
import com.branefen.sdk.user.bean.AccountListItem;
import com.branefen.sdk.user.network.UserNetwork;
import com.seldenix.hotcloud.HotCloud;

/**
 * 手机登录注册界面
 */
public class LoginByPhone extends BaseSupportFragment {
    private LogoTitleBar titleBar;
    private LinearLayout layoutAccountLogin;
    private LinearLayout layoutQuickReg;

    private AccoutInputLayout ly_phone;
    private Button btnNext;
    private CountDownTimerButton btnSendCode;
    private EditText edtphone, edtCode;
    private TextView tvAgreement;
    private OnAccountSelectListener listener;

    /**
     * Creates the fragment with an empty argument Bundle; nothing in this screen reads its
     * arguments.
     */
    public static LoginByPhone getInstance() {
        Bundle args = new Bundle();
        LoginByPhone fragment = new LoginByPhone();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getLocalLayoutName() {
        return "x_fragment_phone_login";
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleBar = getViewByName("logo_titlebar");
        layoutAccountLogin = getViewByName("layout_login_account");
        layoutQuickReg = getViewByName("layout_login_qucik");
        ly_phone = getViewByName("ly_phone");
        btnNext = getViewByName("btn_next");
        btnSendCode = getViewByName("btn_send_code");
        edtphone = getViewByName("edt_account");
        edtCode = getViewByName("edt_code");
        tvAgreement = getViewByName("tv_xf_agreement");

        // 无需注册
        titleBar.setTitle(getStringByName("phone_regist"));
        titleBar.setTitleTip("(无需注册)");
        titleBar.setTitleTipVisibility(View.VISIBLE);

        // Callbacks from the account dropdown in ly_phone; selections and deletions edit the phone
        // and code fields directly.
        listener = new OnAccountSelectListener() {

            @Override
            public void OnAccountSelect(XUser accoutItem) {
                setPhoneInfo(accoutItem);
            }

            @Override
            public void OnAccountDelete(XUser accoutItem, boolean isClearInput) {
                // Clears the fields only when the deleted account is the one currently shown, so
                // deleting some other entry leaves the input alone.
                if (accoutItem.getAccount().equals(edtphone.getText().toString())) {
                    clearPhoneInfo();
                }
            }

            @Override
            public void onAccountListShow() {
                // Checks external-storage write permission for this process each time the list
                // opens and only warns with a toast; no permission is requested here.
                int permissionStatus = getContext().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Process.myPid(), Process.myUid());
                if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.showToast(getActivity(), getStringByName("xf_tip_no_sdcard_permission"));
                }
            }

            @Override
            public void onAccountListInit() {
                // Fills in ly_phone's getNewXuser only while the phone field is still empty, so a
                // number the user already typed or picked is not overwritten.
                if (!TextUtils.isEmpty(edtphone.getText())) {
                    return;
                }
                setPhoneInfo(ly_phone.getNewXuser());
            }
        };
        ly_phone.setOnAccountSelectListener(listener);

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneRegist();

            }
        });

        btnSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getCodeRegist();

            }
        });

        layoutAccountLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startWithPop(LoginByAccount.getInstance(""));
            }
        });
        layoutQuickReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 快速注册
                start(LoginByQuickRegist.getInstance());
            }
        });

        // Emptying the phone field also empties the code, since a code belongs to one specific
        // number.
        edtphone.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    edtCode.setText("");
                }
            }
        });

        tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                start(UserAgreementFragment.getInstance());
            }
        });

        ViewUtil.bindButtonEnable(btnNext, edtphone, edtCode);
        ViewUtil.bindFocusVisiable(edtCode, getViewByName("iv_delete_code"));
    }

    /**
     * Checks in order a valid phone format, a non-empty code, and that the code was requested for
     * this same number; the first failing check shows its tip and stops. For example, sending a
     * code to one number and then editing the field to another makes sendCodePhone differ, so
     * submission is blocked with the no-send-code tip.
     */
    private void phoneRegist() {
        final String phone = edtphone.getText().toString();// 获取电话号码
        String code = edtCode.getText().toString();
        if (!CheckUtil.isPhoneNumber(phone)) {
            showToast(getStringByName("xf_tip_input_valid_phone"));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast(getStringByName("xf_tip_input_phone_code"));
            return;
        }
        if (!sendCodePhone.equals(phone)) {
            showToast(getStringByName("xf_tip_no_send_code"));
            return;
        }
        regist(phone, code);
    }

    private void savePhoneHistory(String phone) {
        UserManager.getInstance().savePhoneHistory(phone);
    }

    /**
     * The loading indicator shown here is dismissed first in both callbacks, whatever the outcome.
     */
    private void regist(final String mobile, final String verification_code) {
        showLoading();
        NetWorkManager.getInstance().setTag("phone_reg_setpwd");
        UserNetwork.getInstance().phoneFastLogin(0, null, mobile, verification_code, new GameSDKListener() {
            @Override
            public void onSucc(JSONObject jsonObject, String message) {
                dismissLoading();
                showToast(message);
                savePhoneHistory(mobile);
                // A user_id of 0 in the response means no single account was logged in; the
                // response's account list is passed with the number and code to the selection
                // screen so the user can choose one.
                AccountListItem result = jsonObject.toJavaObject(AccountListItem.class);
                if (result.getUser_id() == 0) {
                    start(SelectAccountLoginFragment.getInstance(result.getAccount_info_list(), mobile, verification_code));

                } else {
                    // Reads the logged-in user from UserManager rather than from this response,
                    // and reports its id to HotCloud for both registration and login.
                    XUser xuser = UserManager.getInstance().getUser();
                    HotCloud.getInstance().registerWithAccountID(xuser.getUser_id() + "");
                    HotCloud.getInstance().loginSuccessBusiness(xuser.getUser_id() + "");
                    // The bind state combines the response's mobile_status and force_bind_status
                    // and is handed on to the real-name screen.
                    int mobile_status = jsonObject.getInteger("mobile_status");
                    int force_bind_status = jsonObject.getInteger("force_bind_status");
                    int bindState = BindPhoneUtil.getBindState(mobile_status,
                            force_bind_status);
                    // Users who still need identity verification go to RealnameFragment; everyone
                    // else gets the login-success callback with the raw response JSON and the
                    // activity finishes.
                    if (CheckUtil.isNeedShowIdentify(xuser.getIdentity_status())) {
                        startWithPop(RealnameFragment.getInstance(bindState));
                    } else {
                        SDKCallBackUtil.onLoginSuccess(JsonUtil.newJsonObject(jsonObject.toJSONString(), null));
                        showToastFinishActivity(message);
                    }

                }
            }

            @Override
            public void onFail(String error, int code) {
                dismissLoading();
                // Error codes 1001 through 2000 inclusive get a confirm dialog instead of a toast;
                // for example code 1500 opens DialogTipFragment, while 1000 or 2001 only show a
                // toast.
                if (code >= 1001 && code <= 2000) {
                    start(DialogTipFragment.getInstance(error, getStringByName("text_confirm"), "xx"));
                } else {
                    showToast(error);
                }
            }
        });
    }


    /**
     * Null accounts are ignored; otherwise the code field is cleared because any earlier code was
     * for the previous number.
     */
    private void setPhoneInfo(XUser accountModel) {
        if (null != accountModel) {
            edtphone.setText(accountModel.getAccount());
            edtCode.setText("");
        }
    }

    private void clearPhoneInfo() {
        edtphone.setText("");
        edtCode.setText("");
    }

    /**
     * 发送短信达到的电话号码
     */
    private String sendCodePhone="#";

    @Override
    public void onDestroy() {
        // The null check covers destruction before initView has assigned the button; the countdown
        // is stopped before the superclass teardown.
        if (btnSendCode != null) {
            btnSendCode.stopTimer();
        }
        super.onDestroy();
    }


    /**
     * Validates the number, then requests an SMS code for it; on success the send button's
     * countdown starts and the number is remembered for phoneRegist, on failure only the error is
     * shown.
     */
    private void getCodeRegist() {
        final String phone = edtphone.getText().toString();// 获取电话号码
        if (!CheckUtil.isPhoneNumber(phone)) {
            showToast(getStringByName("xf_tip_input_valid_phone"));
            return;
        }
        showLoading();
        NetWorkManager.getInstance().setTag("send_code_reg");
        UserNetwork.getInstance().getPhoneCodeRegist(phone, new GameSDKListener() {
            @Override
            public void onSucc(JSONObject object, String message) {
                showToast(message);
                dismissLoading();
                btnSendCode.startTimer();
                // Recorded only on success, so after a failed request the earlier number, or the
                // initial "#", stays in place and phoneRegist keeps refusing the newly typed
                // number.
                sendCodePhone = phone;
            }

            @Override
            public void onFail(String error, int code) {
                showToast(error);
                dismissLoading();
            }
        });
    }
}
