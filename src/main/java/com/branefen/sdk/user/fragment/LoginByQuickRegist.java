/*
 * Runs a quick-registration screen: on open it asks the server for a generated account and
 * password and fills them in, and the user may edit both before submitting. regist checks the pair
 * locally, then quickRegistAndLogin sends it together with whether the password differs from the
 * generated one. After a successful login it saves a screenshot of this view, which shows the
 * credentials, to external storage and routes to phone binding, real-name verification, or a
 * login-success callback that finishes the activity. The shared inputWatcher keeps the submit
 * button enabled only while both fields are non-empty.
 */
package com.branefen.sdk.user.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.branefen.sdk.callback.BaseTextWatcher;
import com.branefen.sdk.common.base.BaseSupportFragment;
import com.branefen.sdk.common.bean.XUser;
import com.branefen.sdk.common.callback.SDKCallBackUtil;
import com.branefen.sdk.common.manager.UserManager;
import com.branefen.sdk.common.network.NetWorkManager;
import com.branefen.sdk.common.sdk.GameSDKListener;
import com.branefen.sdk.common.utils.BindPhoneUtil;
import com.branefen.sdk.common.utils.CacheUtils;
import com.branefen.sdk.common.utils.CheckUtil;
import com.branefen.sdk.common.utils.JsonUtil;
import com.branefen.sdk.common.utils.PermissionUtil;
import com.branefen.sdk.common.utils.ToastUtil;
import com.branefen.sdk.common.utils.ViewUtil;
import com.branefen.sdk.common.views.CommonTitleBar;
import com.branefen.sdk.user.network.UserNetwork;
import com.seldenix.hotcloud.HotCloud;

import java.io.File;

public class LoginByQuickRegist extends BaseSupportFragment {
    private CommonTitleBar titleBar;
    private EditText editAccount, editPwd;
    private Button btnEnter;
    private TextView tvAgreement;
    /**
     * Password generated by getRandAccount; it stays null if that request fails, which makes
     * quickRegistAndLogin report the password as unchanged.
     */
    private String randPassword;

    /**
     * The null check is needed because this watcher is attached to editAccount and editPwd before
     * btnEnter is looked up, so an early text change would otherwise reach a null button.
     */
    private BaseTextWatcher inputWatcher = new BaseTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            if (btnEnter != null) {
                btnEnter.setEnabled(!TextUtils.isEmpty(editAccount.getText()) &&
                        !TextUtils.isEmpty(editPwd.getText()));
            }
        }
    };


    public static LoginByQuickRegist getInstance() {
        Bundle args = new Bundle();
        LoginByQuickRegist fragment = new LoginByQuickRegist();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getLocalLayoutName() {
        return "x_fragment_quick_regist";
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleBar = getViewByName("title_bar");
        titleBar.setTitle("快速注册");
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        editAccount = getViewByName("edit_account");
        editAccount.addTextChangedListener(inputWatcher);
        tvAgreement = getViewByName("tv_xf_agreement");
        editPwd = getViewByName("edit_pwd");
        editPwd.addTextChangedListener(inputWatcher);
        // IME_FLAG_NO_EXTRACT_UI keeps the keyboard from switching to a full-screen extract
        // editor, as it can in landscape.
        editAccount.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        editPwd.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        btnEnter = getViewByName("id_login_button");


        // When the generated values arrive, setText on both fields runs inputWatcher, which by
        // then can see btnEnter and enables it for non-empty values.
        getRandAccount();
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                regist();
            }
        });

        tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(UserAgreementFragment.getInstance());
            }
        });

        ViewUtil.bindFocusVisiable(editAccount, getViewByName("iv_delete_account"));
        ViewUtil.bindFocusVisiable(editPwd, getViewByName("iv_delete_pass"));
        ImageView ivSee = getViewByName("iv_eyes");
        ivSee.setSelected(true);
        ViewUtil.bindPassowrdVisiable(ivSee, editPwd);

    }

    /**
     * Checks in order the account format, that the account is not a phone number, the password
     * format, and that the two differ; the first failure shows its tip and stops. For example,
     * account and password both "abc123", if they pass the format rules, are rejected at the last
     * check as identical.
     */
    private void regist() {
        String account = editAccount.getText().toString();
        String password = editPwd.getText().toString();
        if (!CheckUtil.isAccountValid(account)) {
            showToast(getStringByName("tip_input_accout_error"));
            return;
        }
        if (CheckUtil.isPhoneNumber(account)) {
            showToast(getStringByName("xf_tip_accout_is_phone"));
            return;
        }

        if (!CheckUtil.isPasswordValid(password)) {
            showToast(getStringByName("tip_input_password_error"));
            return;
        }

        if(TextUtils.equals(account,password)){
            showToast(getStringByName("tip_account_password_same"));
            return;
        }
        quickRegistAndLogin(account, password);
    }

    private void getRandAccount() {
        showLoading();
        UserNetwork.getInstance().getRandAccount(new GameSDKListener() {
            @Override
            public void onSucc(JSONObject object, String message) {
                String username = object.getString("account");
                String password = object.getString("password");
                editAccount.setText(username);
                editPwd.setText(password);
                randPassword = password;
                dismissLoading();
            }

            @Override
            public void onFail(String error, int code) {
                showToast(error);
                dismissLoading();
            }
        });
    }

    /**
     * Saves only with storage permission and a non-empty cached SDK_NAME. The file goes to
     * <external storage>/<SDK_NAME>/images/<current millis>.png, a media-scanner broadcast makes
     * it visible to gallery apps, and the toast names the folder relative to the storage root.
     */
    private void saveQuickRegBitmap() {

        if (PermissionUtil.isHaveStoragePermission(_mActivity)) {
            String sdkName =CacheUtils.getCacheString("SDK_NAME");
            if (TextUtils.isEmpty(sdkName)) {
                showToast("渠道参数异常");
                return;
            }
            String PATH_APP = new File(Environment.getExternalStorageDirectory(), sdkName).getAbsolutePath();
            String PATH_IMAGE = new File(PATH_APP, "images").getAbsolutePath();
            File imageFile = new File(PATH_IMAGE, System.currentTimeMillis() + ".png");
            boolean result = ViewUtil.saveViewBitmap(getView(), imageFile.getAbsolutePath());
            if (result && imageFile.exists()) {
                _mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
                ToastUtil.showToast(_mActivity, "账号密码已截图保存至：/" + sdkName
                        + "/images");

            } else {
                ToastUtil.showToast(_mActivity, "保存截图失败");

            }
        } else {
            ToastUtil.showToast(_mActivity, "无SD卡存储权限,保存账号密码图片失败.");
        }
    }

    /**
     * isChanged is true only when a generated password exists and the submitted one differs:
     * generated "k3m9p2" submitted unchanged gives false, edited to "newpass1" gives true, and
     * with no generated password it stays false.
     */
    private void quickRegistAndLogin(String account, String password) {
        boolean isChanged = false;
        if (!TextUtils.isEmpty(randPassword) && !randPassword.equals(password)) {
            isChanged = true;
        }
        showLoading();
        NetWorkManager.getInstance().setTag("quick_reg");
        UserNetwork.getInstance().quickRegistAndLogin(account, password, isChanged, new GameSDKListener() {
            @Override
            public void onSucc(JSONObject succ, String message) {
                dismissLoading();
                showToast(message);
                // Reads the user from UserManager rather than from the response, and reports its
                // id to HotCloud.
                XUser xuser = UserManager.getInstance().getUser();
                HotCloud.getInstance().loginSuccessBusiness(xuser.getUser_id() + "");
                // Runs before any navigation, while this view still shows the account and password
                // that end up in the image.
                saveQuickRegBitmap();
                int mobile_status = succ.getInteger("mobile_status");
                int force_bind_status = succ.getInteger("force_bind_status");
                int bindState = BindPhoneUtil.getBindState(mobile_status,
                        force_bind_status);
                // Phone binding takes priority over real-name verification; both screens receive
                // the bind state derived from the response's mobile_status and force_bind_status.
                if (CheckUtil.isNeedShowBindPhone(xuser.getMobile_status()) && BindPhoneUtil.ifCanShow(xuser)) {
                    startWithPop(BindPhoneTipFragment.getLoginInstance(bindState));
                    showToast(message);
                } else if (CheckUtil.isNeedShowIdentify(xuser.getIdentity_status())) {
                    startWithPop(RealnameFragment.getInstance(bindState));
                    showToast(message);
                } else {
                    // With no follow-up screen needed, the callback gets the stored user converted
                    // to JSON and the activity finishes.
                    SDKCallBackUtil.onLoginSuccess(JsonUtil.newJsonObject(xuser, new org.json.JSONObject()));
                    showToastFinishActivity(message);
                }

            }

            @Override
            public void onFail(String error, int code) {
                showToast(error);
                dismissLoading();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
