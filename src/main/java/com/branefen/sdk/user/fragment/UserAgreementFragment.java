/*
 * Fragment that shows the user agreement layout. It titles its bar from the string resource
 * xf_user_agreement and closes itself when the back icon is tapped.
 */
package com.branefen.sdk.user.fragment;

import android.os.Bundle;
import android.view.View;

import com.branefen.sdk.common.base.BaseSupportFragment;
import com.branefen.sdk.common.views.TitleBar;

/**
 * 用户协议页，返回回到打开它的页面
 */
public class UserAgreementFragment extends BaseSupportFragment {

    public static UserAgreementFragment getInstance() {
        UserAgreementFragment fragment = new UserAgreementFragment();
        // An empty Bundle is still set, so the fragment always has an arguments object.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public String getLocalLayoutName() {
        return "x_fragment_user_agreement";
    }

    @Override
    public void initView(View view, Bundle arguments) {
        TitleBar titleBar = new TitleBar(getViewByName("layout_title"));
        titleBar.setTitle(getStringByName("xf_user_agreement"));
        titleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
    }
}
