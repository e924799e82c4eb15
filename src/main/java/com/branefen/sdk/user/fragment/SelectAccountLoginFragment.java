/*
 * Handles the pick in a list of accounts tied to one phone number. It logs the chosen account in
 * through phoneFastLogin with the phone and code carried in the fragment arguments. On success it
 * registers the user with HotCloud and derives a bind state from the response. It then either
 * replaces itself with RealnameFragment or reports login success and finishes the activity.
 */
package com.branefen.sdk.user.fragment;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.branefen.sdk.common.bean.XUser;
import com.branefen.sdk.common.callback.SDKCallBackUtil;
import com.branefen.sdk.common.manager.UserManager;
import com.branefen.sdk.common.sdk.GameSDKListener;
import com.branefen.sdk.common.utils.BindPhoneUtil;
import com.branefen.sdk.common.utils.CheckUtil;
import com.branefen.sdk.common.utils.JsonUtil;
import com.branefen.sdk.user.network.UserNetwork;
import com.seldenix.hotcloud.HotCloud;

import java.util.List;

public class SelectAccountLoginFragment extends AccountListFragment {

    /**
     * Phone and code go into the argument Bundle, while the list is handed over through
     * setUserList.
     */
    public static SelectAccountLoginFragment getInstance(List<XUser> userList, String phone, String code){
        SelectAccountLoginFragment fragment = new SelectAccountLoginFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putString("code", code);
        fragment.setArguments(bundle);
        fragment.setUserList(userList);
        return fragment;
    }

    @Override
    protected void onCreateView() {

    }

    @Override
    protected void onAccountSelected(XUser xUser, int position) {
        String phone = getArguments().getString("phone");
        String code = getArguments().getString("code");
        // Both phone and code must be present; otherwise no request is sent and a data-error toast
        // is shown.
        if(CheckUtil.checkTextEmpty(phone, code)){
            showToast(getStringByName("xf_tip_data_error"));
        }else{
            showLoading();
            // The request type is the account status plus one, e.g. status 0 sends type 1.
            int type = xUser.getStatus() +1;
            String openid = xUser.getUser_id() + "";
            UserNetwork.getInstance().phoneFastLogin(type , openid, phone, code, new GameSDKListener() {
                @Override
                public void onSucc(JSONObject succ, String message) {
                    dismissLoading();
                    // This local shadows the selected account and reads the current user from
                    // UserManager instead.
                    XUser xUser = UserManager.getInstance().getUser();
                    HotCloud.getInstance().registerWithAccountID(xUser.getUser_id() + "");
                    HotCloud.getInstance().loginSuccessBusiness(xUser.getUser_id() + "");
                    // getInteger returns a boxed Integer, so a response missing either key throws
                    // on unboxing here.
                    int mobile_status = succ.getInteger("mobile_status");
                    int forceBindStatus = succ.getInteger("force_bind_status");
                    int bindState = BindPhoneUtil.getBindState(mobile_status, forceBindStatus);
                    // Real-name entry takes priority. When needed, the login-success callback is
                    // left to RealnameFragment, which receives the computed bind state.
                    if(CheckUtil.isNeedShowIdentify(xUser.getIdentity_status())){
                        showToast(message);
                        // startWithPop swaps this fragment for RealnameFragment, so back from
                        // there does not return to the account list.
                        startWithPop(RealnameFragment.getInstance(bindState));
                    }else{
                        // Here the callback gets the raw response JSON, unlike RealnameFragment,
                        // which sends the serialized cached user.
                        SDKCallBackUtil.onLoginSuccess(JsonUtil.newJsonObject(succ.toJSONString(),null));
                        showToastFinishActivity(message);
                    }
                }

                @Override
                public void onFail(String msg,int code) {
                    dismissLoading();
                    // codes in this range are shown in a dialog instead of a toast
                    if(code >= 1001 && code <= 2000){
                        start(DialogTipFragment.getInstance(msg,getStringByName("text_confirm"),"xx"));
                    }else{
                        showToast(msg);
                    }

                }
            });
        }
    }
}
