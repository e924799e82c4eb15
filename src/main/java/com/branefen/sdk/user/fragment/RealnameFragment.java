/*
 * Collects a real name and an 18-character ID number, checks both locally, and submits them
 * through UserNetwork.realName with status 1. A successful submit, the title bar's right button
 * and the back key all end in closeOrRealnameSucc. That method reports a login success built from
 * the cached user and finishes the host activity. So the login callback fires whether or not
 * verification was completed.
 */
package com.branefen.sdk.user.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.branefen.sdk.common.base.BaseSupportFragment;
import com.branefen.sdk.common.bean.XUser;
import com.branefen.sdk.common.callback.SDKCallBackUtil;
import com.branefen.sdk.common.manager.UserManager;
import com.branefen.sdk.common.network.NetWorkManager;
import com.branefen.sdk.common.sdk.GameSDKListener;
import com.branefen.sdk.common.utils.CheckUtil;
import com.branefen.sdk.common.utils.JsonUtil;
import com.branefen.sdk.common.utils.ViewUtil;
import com.branefen.sdk.common.views.CommonTitleBar;
import com.branefen.sdk.user.network.UserNetwork;

public class RealnameFragment extends BaseSupportFragment {

    private Button btnConfirm;
    private EditText edtRealName,edtIdNum;
    private CommonTitleBar titleBar;
    private int bind_state = 0;
    @Override
    public String getLocalLayoutName() {
        return "x_fragment_realname";
    }

    /**
     * The value travels in the argument Bundle, so the fragment must be built here for initView to
     * find it.
     */
    public static RealnameFragment getInstance(int bind_state){
        Bundle bundle = new Bundle();
        bundle.putInt("bind_state", bind_state);

        RealnameFragment realnameFragment = new RealnameFragment();
        realnameFragment.setArguments(bundle);
        return  realnameFragment;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // getArguments() is null if the fragment was created without getInstance, and this line
        // would then throw.
        bind_state = getArguments().getInt("bind_state");
        edtRealName = getViewByName("edt_realname");
        edtIdNum = getViewByName("edt_idnumber");
        btnConfirm = getViewByName("btn_confirm");
        titleBar = getViewByName("title_bar");
        titleBar.setTitle(getStringByName("real_name"));
        titleBar.setOnlyRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeOrRealnameSucc("");
            }
        });
        // The rl_sfz container is disabled, while the two text fields inside stay editable.
        getViewByName("rl_sfz").setEnabled(false);
        ViewUtil.bindButtonEnable(btnConfirm, edtRealName, edtIdNum);

        ViewUtil.bindFocusVisiable(edtRealName, getViewByName("iv_delete_name"));
        ViewUtil.bindFocusVisiable(edtIdNum, getViewByName("iv_delete_id"));
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = edtRealName.getText().toString();
                String id = edtIdNum.getText().toString();
                // The name is not trimmed, so spaces count toward the 2 to 10 character limit. For
                // example, "张三" (2) passes, and "张三 " with a trailing space counts as 3.
                if(name.length() >=2 && name.length() <= 10) {
                    // The ID is only checked once the name has passed, so a form with both fields
                    // wrong shows only the name error.
                    if(!CheckUtil.is18ByteIdCard(id)){
                        showToast(getStringByName("xf_tip_idcard_error"));
                    }else{
                        realName(1,id,name);
                    }
                }else{
                    showToast(getStringByName("xf_tip_name_error"));
                }
            }
        });
        // Runs last, after the views and listeners are wired, so focus lands on a fully set-up
        // name field.
        handleFocus();
    }

    private void handleFocus(){
        // Clearing focus first makes the following requestFocus take effect even if the field
        // already held focus. The window mode then keeps the keyboard shown.
        edtRealName.clearFocus();
        edtRealName.setFocusable(true);
        edtRealName.setFocusableInTouchMode(true);
        edtRealName.requestFocus();
        _mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Serializes the UserManager user with fastjson and passes it to the login callback, whatever
     * the server returned. The message is shown as the finishing toast and is empty on the close
     * and back paths.
     */
    private void closeOrRealnameSucc(String message){
        XUser userCache = UserManager.getInstance().getUser();
        SDKCallBackUtil.onLoginSuccess(JsonUtil.newJsonObject(JSONObject.toJSONString(userCache), null));
        showToastFinishActivity(message);
    }

    private void realName(int status, String identity, final String realname){
        showLoading();
        // The shared NetWorkManager tag is set to "realname" just before the request is issued.
        NetWorkManager.getInstance().setTag("realname");
        UserNetwork.getInstance().realName(status, identity, realname, new GameSDKListener() {
            @Override
            public void onSucc(JSONObject succ, String message) {
                // Both callbacks dismiss the loading indicator first, so a failure leaves the form
                // open for another try.
                dismissLoading();
                closeOrRealnameSucc(message);
            }

            @Override
            public void onFail(String msg, int code) {
                dismissLoading();
                showToast(msg);
            }
        });
    }

    @Override
    public boolean onBackPressedSupport() {
        closeOrRealnameSucc("");
        // Returning true consumes the back press, so only closeOrRealnameSucc runs, not the
        // default pop.
        return true;
    }

}
