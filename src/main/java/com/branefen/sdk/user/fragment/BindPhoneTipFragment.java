/*
 * Asks the user to bind a phone number in either the login flow or the promotion flow, chosen by
 * the factory method that created the fragment. The user first requests a verification code, which
 * records the number it went to, then submits the phone and code. Binding proceeds only if the
 * phone still matches that number. Closing and successful binding both branch on the type: login
 * goes on to real-name verification or reports login success, while promotion reports success or
 * failure to the SDK callback. A bind_state of 2 removes the close button and swallows back
 * presses.
 */
package com.branefen.sdk.user.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.branefen.sdk.callback.BaseTextWatcher;
import com.branefen.sdk.common.base.BaseSupportFragment;
import com.branefen.sdk.common.bean.XUser;
import com.branefen.sdk.common.callback.SDKCallBackUtil;
import com.branefen.sdk.common.manager.UserManager;
import com.branefen.sdk.common.network.NetWorkManager;
import com.branefen.sdk.common.sdk.GameSDKListener;
import com.branefen.sdk.common.utils.BindPhoneUtil;
import com.branefen.sdk.common.utils.CheckUtil;
import com.branefen.sdk.common.utils.JsonUtil;
import com.branefen.sdk.common.utils.ViewUtil;
import com.branefen.sdk.common.views.CommonTitleBar;
import com.branefen.sdk.common.views.CountDownTimerButton;
import com.branefen.sdk.user.network.UserNetwork;
import com.star.libtrack.core.TrackCore;

import java.util.HashMap;
import java.util.Map;

public class BindPhoneTipFragment extends BaseSupportFragment {

    private CheckBox checkBox;
    private EditText edtPhone;
    private EditText edtCode;
    private CountDownTimerButton btnSendCode;
    private Button btnBind;
    public static final int TYPE_LOGIN = 0;
    public static final int TYPE_PROMOTION = 1;

    private CommonTitleBar titleBar;

    private int type;

    private XUser xUser;
    /**
     * Set to the number only in the code request's success callback. checkForBindPhone rejects a
     * bind whose phone differs from it, so editing the number after requesting a code needs a new
     * code.
     */
    private String sendCodePhone = "#";

    /**
     * bind_state is stored in the arguments along with the type and read back in initView, where 2
     * means a forced bind.
     */
    public static BindPhoneTipFragment getPromotionInstance(int bind_state) {
        Bundle bundle = new Bundle();
        BindPhoneTipFragment fragment = new BindPhoneTipFragment();
        bundle.putInt("type", TYPE_PROMOTION);
        bundle.putInt("bind_state",bind_state);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static BindPhoneTipFragment getLoginInstance(int bind_state) {
        Bundle bundle = new Bundle();
        BindPhoneTipFragment fragment = new BindPhoneTipFragment();
        bundle.putInt("type", TYPE_LOGIN);
        bundle.putInt("bind_state",bind_state);
        fragment.setArguments(bundle);
        return fragment;

    }
    private int bind_state = 0;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        if (getArguments() == null) {
            finishActivity();
        }
        xUser = getUserInfo();
        type = getArguments().getInt("type");
        bind_state = getArguments().getInt("bind_state",0);
        checkBox = getViewByName("checkbox");
        edtPhone = getViewByName("edt_phone");
        edtCode = getViewByName("edt_code");
        btnSendCode = getViewByName("btn_send_code");
        btnBind = getViewByName("btn_bind");
        titleBar = getViewByName("title_bar");

        titleBar.setTitle(getStringByName("bind_phone"));
        titleBar.setLeftButtonInVisible();

        // The checkbox shows only in the login flow. A forced bind also hides it in the login flow
        // and installs no close listener at all.
        checkBox.setVisibility(type == TYPE_PROMOTION ? View.GONE : View.VISIBLE);

        if(bind_state == 2){//强制绑定，点击不关闭
            titleBar.setRightButtonInvisible();
            checkBox.setVisibility(View.INVISIBLE);
        }else {
            titleBar.setRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // BindPhoneUtil saves the time for this user only when the checkbox is both
                    // visible and checked. The close is then tracked and handled the same way as
                    // back.
                    if (checkBox.getVisibility() == View.VISIBLE) {
                        if (checkBox.isChecked()) {
                            BindPhoneUtil.saveTime(xUser);
                        }
                    }

                    trackClose();
                    closeOrBindSucc();
                }
            });
        }


        ViewUtil.bindButtonEnable(btnBind, new EditText[]{edtPhone, edtCode});

        btnSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkForSendCode()) {
                    getBindCode(edtPhone.getText().toString());
                }
            }
        });

        btnBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkForBindPhone()) {
                    bindPhone(edtPhone.getText().toString(), edtCode.getText().toString());
                }
            }
        });

        ViewUtil.bindFocusVisiable(edtPhone, getViewByName("iv_delete_phone"));
        ViewUtil.bindFocusVisiable(edtCode, getViewByName("iv_delete_code"));

        edtPhone.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if(TextUtils.isEmpty(s)){
                    edtCode.setText("");
                }

            }
        });


        edtPhone.clearFocus();
        edtPhone.setFocusable(true);
        edtPhone.setFocusableInTouchMode(true);
        edtPhone.requestFocus();

        // Shows the keyboard together with the phone focus.
        _mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    private void trackClose(){
        Map<String, String> extData = new HashMap<>();
        // The event always sends source "2" and an empty page; result is "1" when the checkbox is
        // checked, else "0".
        extData.put("page", "");
        extData.put("result", checkBox.isChecked() ? "1" : "0");
        extData.put("source", "2");
        TrackCore.submitCustomEvent("btn_close", TrackCore.getUid(), extData);
    }

    @Override
    public String getLocalLayoutName() {
        return "x_fragment_bindphone_tip";
    }

    private boolean checkForSendCode() {
        boolean isPass = true;
        String phone = edtPhone.getText().toString();
        if (!CheckUtil.isPhoneNumber(phone)) {
            showToast(getStringByName("xf_tip_input_valid_phone"));
            isPass = false;
        }
        return isPass;
    }

    /**
     * Requests are tagged "send_code_bind". On success the countdown button starts and
     * sendCodePhone takes this number; on failure only the message is shown.
     */
    private void getBindCode(final String phone) {
        showLoading();
        NetWorkManager.getInstance().setTag("send_code_bind");
        UserNetwork.getInstance().getPhoneCodeBind(phone, new GameSDKListener() {
            @Override
            public void onSucc(JSONObject succ, String msg) {
                showToast(msg);
                dismissLoading();
                btnSendCode.startTimer();
                sendCodePhone = phone;
            }

            @Override
            public void onFail(String msg, int code) {
                showToast(msg);
                dismissLoading();
            }
        });
    }

    //关闭绑定界面：登录流程继续，推广流程回调取消
    private void closeOrBindSucc() {
        // In the login flow, a user whose identity status needs real-name verification is sent to
        // RealnameFragment with -1, which replaces this screen. Otherwise the stored user is
        // reported as a login success and the activity closes. In the promotion flow the cancel
        // message is sent to the failure callback and the activity closes.
        switch (type) {
            case TYPE_LOGIN:// 登录
                if (CheckUtil.isNeedShowIdentify(xUser.getIdentity_status())) {
                    startWithPop(RealnameFragment.getInstance(-1));
                }else {
                    SDKCallBackUtil.onLoginSuccess(JsonUtil.newJsonObject(UserManager.getInstance().getUser(), null));
                    finishActivity();
                }
                break;
            case TYPE_PROMOTION://手机绑定
                SDKCallBackUtil.onPromotionFail("取消操作");
                finishActivity();
                break;
        }
    }

    /**
     * Checks run in order: phone format, code format, then a match against sendCodePhone. The
     * first check that fails shows its own message and the rest are skipped.
     */
    private boolean checkForBindPhone() {
        boolean isPass = true;
        String phone = edtPhone.getText().toString();
        if (!CheckUtil.isPhoneNumber(phone)) {
            showToast(getStringByName("xf_tip_input_valid_phone"));
            isPass = false;
        } else {
            String code = edtCode.getText().toString();
            if (!CheckUtil.checkVerifiCode(code)) {
                showToast(getStringByName("xf_tip_input_right_code"));
                isPass = false;
            } else {
                if (!sendCodePhone.equals(phone)) {
                    showToast(getStringByName("xf_tip_no_send_code"));
                    isPass = false;
                }
            }
        }
        return isPass;
    }

    private void bindPhone(final String phone, final String code) {
        showLoading();
        NetWorkManager.getInstance().setTag("bind_phone");
        // The boolean tells the request whether this bind belongs to the promotion flow.
        UserNetwork.getInstance().bindPhone(phone, code, type == TYPE_PROMOTION, new GameSDKListener() {
            @Override
            public void onSucc(final JSONObject succ, final String msg) {
                dismissLoading();
                onBindSuccess(succ, msg);
            }

            @Override
            public void onFail(final String msg, int code) {
                dismissLoading();
                onBindFail(msg, code);
            }
        });
    }

    /**
     * Login success follows closeOrBindSucc but also shows the server message. Promotion success
     * passes the server response JSON to the promotion callback.
     */
    private void onBindSuccess(JSONObject succ, String msg) {
        switch (type) {
            case TYPE_LOGIN:
                if(CheckUtil.isNeedShowIdentify(xUser.getIdentity_status())){
                    startWithPop(RealnameFragment.getInstance(-1));
                    showToast(msg);
                }else {
                    SDKCallBackUtil.onLoginSuccess(JsonUtil.newJsonObject(UserManager.getInstance().getUser(), null));
                    showToastFinishActivity(msg);
                }
                break;
            case TYPE_PROMOTION:
                SDKCallBackUtil.onPromotionSuccess(JsonUtil.newJsonObject(succ.toJSONString(), null));
                showToastFinishActivity(msg);
                break;
        }
    }

    private void onBindFail(final String msg, int code) {
        // Only the promotion flow reports a failed bind to its callback. The screen stays open in
        // both flows so the user can try again.
        if (type == TYPE_PROMOTION) {
            SDKCallBackUtil.onPromotionFail(msg);
        }
        showToast(msg);
    }

    @Override
    public boolean onBackPressedSupport() {
        // With a forced bind, back is consumed and does nothing. Otherwise the parent gets the
        // first chance to handle back, and only if it does not is the screen closed through
        // closeOrBindSucc. Returning true stops the activity from handling back itself.
        if(bind_state != 2){
            if (!super.onBackPressedSupport()) {
                closeOrBindSucc();
            }
        }

        return true;
    }

    @Override
    public void onDestroy() {
        if (btnSendCode != null) {
            // Stops the countdown so its timer does not keep running after the fragment is
            // destroyed; the null check covers destruction before initView ran.
            btnSendCode.stopTimer();
        }
        super.onDestroy();
    }
}
