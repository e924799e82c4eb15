/*
 * Runs the first step of password recovery on top of the parent's phone-and-code screen. It
 * requests a recovery SMS code for the entered phone, then asks the server which accounts are
 * bound to that phone and code. When that list is non-empty, it replaces itself with the account
 * picker and passes the phone and code along. Otherwise it only shows the server message.
 */
package com.branefen.sdk.user.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewStub;

import com.alibaba.fastjson.JSONObject;
import com.branefen.sdk.common.bean.XUser;
import com.branefen.sdk.common.sdk.GameSDKListener;
import com.branefen.sdk.user.bean.AccountListItem;
import com.branefen.sdk.user.network.UserNetwork;

import java.util.List;

// 找回密码
public class ForgetPasswordFragment extends PhoneCodeFragment {
    private ViewStub stub;

    public static ForgetPasswordFragment getInstance() {
        ForgetPasswordFragment forgetPasswordFragment = new ForgetPasswordFragment();
        return forgetPasswordFragment;
    }

    @Override
    protected void onCreateView() {
        // The stub must be inflated before anything inside it is looked up. titleBar, tvTip,
        // edtPhone and btnSendCode are not declared here and come from the parent class.
        stub = getViewByName("stub");
        stub.inflate();
        titleBar.setTitle("找回密码/账号");
        tvTip.setText("通过绑定手机找回");

        edtPhone.setHint("已绑定手机号");
        getViewByName("tv_phone_tip").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toPhoneActivity();
            }
        });
    }

    private void toPhoneActivity() {
        // ACTION_DIAL opens the dialer with the support number filled in but does not place the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getStringByName("text_kf_phone")));
        startActivity(intent);
    }

    @Override
    protected void sendCode(String phone) {
        showLoading();
        UserNetwork.getInstance().getPhoneCodeForget(phone, new GameSDKListener() {
            @Override
            public void onSucc(JSONObject jo, String message) {
                dismissLoading();
                // The resend countdown starts only after the server accepts the request. On
                // failure the timer is stopped instead.
                btnSendCode.startTimer();
                showToast(message);
            }

            @Override
            public void onFail(String message, int code) {
                dismissLoading();
                btnSendCode.stopTimer();
                showToast(message);
            }
        });
    }

    @Override
    protected void verifyPhone(final String phone, final String code) {
        showLoading();
        UserNetwork.getInstance().getPhoneBindAccounts(phone, code, new GameSDKListener() {
            @Override
            public void onSucc(JSONObject jo, String message) {
                dismissLoading();
                // The response is mapped to AccountListItem. A null or empty account list is
                // handled like a failure, and only the message is shown.
                AccountListItem accountListItem = jo.toJavaObject(AccountListItem.class);
                List<XUser> accountInfoList = accountListItem.getAccount_info_list();
                if (accountInfoList != null && !accountInfoList.isEmpty()) {
                    // startWithPop replaces this screen, so back from the picker does not return
                    // here. Phone and code are carried forward because the reset request needs
                    // both.
                    startWithPop(ForgetPasswordSelectAccountFragment.getInstance(accountInfoList, phone, code));
                } else {
                    showToast(message);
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
