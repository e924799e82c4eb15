/*
 * Shared base for phone-verification screens: it wires the phone and code fields, send and confirm
 * buttons and a back-navigating title bar from one layout, and leaves the actual requests to
 * subclasses. Clicks are validated here first, so sendCode(String) only receives a trimmed,
 * well-formed number and verifyPhone(String, String) also a well-formed code. onCreateView runs at
 * the end of initView, after every field is assigned, as the subclass setup hook.
 */
package com.branefen.sdk.user.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.branefen.sdk.callback.BaseTextWatcher;
import com.branefen.sdk.common.base.BaseSupportFragment;
import com.branefen.sdk.common.utils.CheckUtil;
import com.branefen.sdk.common.utils.ViewUtil;
import com.branefen.sdk.common.views.CountDownTimerButton;
import com.branefen.sdk.common.views.TitleBar;

/**
 * 手机验证相关基础实现
 */
public abstract class PhoneCodeFragment extends BaseSupportFragment {
    protected Button btnNext;
    protected CountDownTimerButton btnSendCode;
    protected EditText edtCode, edtPhone;
    protected TextView tvTip;
    protected TitleBar titleBar;


    @Override
    public void initView(View view, Bundle savedInstanceState) {
        tvTip = getViewByName("tv_tip");
        btnNext = getViewByName("btn_enter_game");
        btnSendCode = getViewByName("btn_send_code");
        edtCode = getViewByName("edt_code");
        edtPhone = getViewByName("edt_phone");
        titleBar = new TitleBar(getViewByName("layout_title"));
        titleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyPhone();
            }
        });
        btnSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        // Emptying the phone field also empties the code field, since a code belongs to one
        // number.
        edtPhone.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    edtCode.setText("");
                }
            }
        });
        ViewUtil.bindFocusVisiable(edtPhone,getViewByName("iv_delete_phone"));
        ViewUtil.bindFocusVisiable(edtCode,getViewByName("iv_delete_code"));
        ViewUtil.bindButtonEnable(btnNext,edtPhone,edtCode);
        onCreateView();
    }

    protected abstract void onCreateView();

    /**
     * Trims before checking so spaces around the number neither fail the format test nor reach the
     * subclass.
     */
    private void sendCode() {
        String phone = edtPhone.getText().toString().trim();
        if (!CheckUtil.isPhoneNumber(phone)) {
            showToast(getStringByName("xf_tip_input_right_phone"));
        } else {
            sendCode(phone);
        }
    }

    /**
     * 发送验证码
     *
     * @param phone 手机号
     */
    protected abstract void sendCode(String phone);

    /**
     * The phone is checked before the code, so with both invalid only the phone tip appears.
     */
    private void verifyPhone() {

        String phone = edtPhone.getText().toString().trim();
        if (!CheckUtil.isPhoneNumber(phone)) {
            showToast(getStringByName("xf_tip_input_right_phone"));
        } else {
            String code = edtCode.getText().toString().trim();
            if (!CheckUtil.checkVerifiCode(code)) {
                showToast(getStringByName("xf_tip_input_right_code"));
            } else {
                verifyPhone(phone, code);
            }
        }
    }

    /**
     * 验证码校验
     */
    protected abstract void verifyPhone(String phone, String code);

    @Override
    public String getLocalLayoutName() {
        return "x_fragment_check_phone";
    }

    /**
     * Stops the send-code countdown before the superclass teardown runs.
     */
    @Override
    public void onDestroy() {
        btnSendCode.stopTimer();
        super.onDestroy();
    }
}
