/*
 * Lets the user pick which phone-bound account to recover. It then opens the reset screen for that
 * account with the phone and code verified earlier.
 */
package com.branefen.sdk.user.fragment;

import android.os.Bundle;

import com.branefen.sdk.common.bean.XUser;
import com.branefen.sdk.common.utils.CheckUtil;

import java.util.List;

// 找回密码 是那个账号
public class ForgetPasswordSelectAccountFragment extends AccountListFragment {
    public static ForgetPasswordSelectAccountFragment getInstance(List<XUser> userList, String phone, String code) {
        ForgetPasswordSelectAccountFragment selectAccountFragment = new ForgetPasswordSelectAccountFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putString("code", code);
        selectAccountFragment.setArguments(bundle);
        // The account list is handed over through setUserList, not the bundle, so only phone and
        // code go into the arguments.
        selectAccountFragment.setUserList(userList);
        return selectAccountFragment;
    }

    @Override
    protected void onCreateView() {
        tvTip.setText("请选择需找回的账号");
    }

    @Override
    protected void onAccountSelected(XUser user, int position) {
        String phone = getArguments().getString("phone");
        String code = getArguments().getString("code");
        // If either phone or code is missing, the reset cannot be requested, so an error tip is
        // shown instead of moving on.
        if (CheckUtil.checkTextEmpty(phone, code)) {
            showToast(getStringByName("xf_tip_data_error"));
        } else {
            start(ForgetResetPwdFragment.getInstance(phone, code, user.getAccount()));
        }
    }
}
