/*
 * Runs the final step of password recovery: it shows the chosen account, takes a new password, and
 * sends account, phone, code and the new password to the server. On success it saves the account
 * with the MD5 of the new password into the login history. It then replaces itself with the
 * account login screen, which can prefill from that history. initView reads the arguments that
 * getInstance puts in the bundle, so the fragment has to be created through getInstance.
 */
package com.branefen.sdk.user.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.doraemon.util.EncryptUtils;
import com.branefen.sdk.callback.BaseTextWatcher;
import com.branefen.sdk.common.base.BaseSupportFragment;
import com.branefen.sdk.common.bean.XUser;
import com.branefen.sdk.common.manager.UserManager;
import com.branefen.sdk.common.network.NetWorkManager;
import com.branefen.sdk.common.sdk.GameSDKListener;
import com.branefen.sdk.common.utils.CheckUtil;
import com.branefen.sdk.common.utils.ViewUtil;
import com.branefen.sdk.common.views.TitleBar;
import com.branefen.sdk.user.network.UserNetwork;

// 找回密码第二次验证 重置密码
public class ForgetResetPwdFragment extends BaseSupportFragment {
    //title
    private TitleBar titleBar;
    private EditText edtPwd;
    private ImageView ivEye;
    private Button btnNext;
    private TextView tvTip;
    /**
     * These empty defaults are overwritten in initView from the arguments. They become null if a
     * key is missing from the bundle.
     */
    private String account = "";
    private String mobile = "";
    private String code = "";

    /**
     * The parameter order is phone, code, account, which differs from resetPwd's order of account,
     * mobile, code.
     */
    public static ForgetResetPwdFragment getInstance(String phone, String code, String account) {
        ForgetResetPwdFragment fragment = new ForgetResetPwdFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putString("code", code);
        bundle.putString("account", account);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getLocalLayoutName() {
        return "x_fragment_forget_setpwd";
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        btnNext = getViewByName("btn_next");
        edtPwd = getViewByName("edt_input_pwd");

        titleBar = new TitleBar(getViewByName("layout_title"));
        titleBar.setTitle("重置密码");
        titleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        //1.初始化一些数据
        account = getArguments().getString("account");
        mobile = getArguments().getString("phone");
        code = getArguments().getString("code");

        tvTip = getViewByName("tv_tip");
        tvTip.setText("账号: " + account);

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPwd(account, mobile, code);
            }
        });
        edtPwd.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The next button is enabled only while the field holds text. Format rules are
                // checked later, in resetPwd.
                btnNext.setEnabled(!TextUtils.isEmpty(s));
            }
        });
        ViewUtil.bindFocusVisiable(edtPwd, getViewByName("iv_delete"));
        ivEye = getViewByName("iv_eye");
        ViewUtil.bindPassowrdVisiable(ivEye, edtPwd);
        // The eye is clicked once at setup, so the field starts in the state that ViewUtil's click
        // handler switches to.
        ivEye.performClick();
    }

    // 重置密码
    private void resetPwd(final String account, final String mobile, final String code) {
        // All three carried values are checked before the password, so a broken argument bundle
        // shows the data error tip rather than a password error.
        if (CheckUtil.checkTextEmpty(mobile, code, account)) {
            showToast(getStringByName("xf_tip_data_error"));
            return;
        }
        final String new_password = edtPwd.getText().toString();
        if (!CheckUtil.isPasswordValid(new_password)) {
            showToast(getStringByName("xf_sdk_pwd_error"));
            return;
        }
        NetWorkManager.getInstance().setTag("forget_resetpwd");
        showLoading();
        UserNetwork.getInstance().findResetPassword(account, mobile, code, new_password, new GameSDKListener() {
            @Override
            public void onSucc(JSONObject jo, String message) {
                dismissLoading();
                showToast(message);
                XUser xuser = new XUser();
                xuser.setAccount(account);
                // Only the lowercase MD5 is stored. LoginByAccount treats a 32-character stored
                // password as already hashed and sends it unchanged.
                xuser.setPassword(EncryptUtils.encryptMD5ToLowerString(new_password));
                UserManager.getInstance().saveUserHistory(xuser);// 保存要返回根目录登录了
                // An empty source is passed. The login screen prefills from history in
                // updateUserInfo only when the last login type was account login.
                startWithPop(LoginByAccount.getInstance(""));
            }

            @Override
            public void onFail(String message, int code) {
                dismissLoading();
                showToast(message);
            }
        });
    }

}
