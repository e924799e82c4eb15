/*
 * Opens the customer service screen through RalneRexService, passing along channel, device, login
 * and role details. init must run first to set the service host; otherwise the empty default is
 * sent. Login fields are added only when a token exists. Role fields are added only when the
 * UserExtraData value is neither empty nor the literal string "null". The init callbacks only log,
 * so callers get no result.
 */
package com.dalrerio.mixsdk.sdk;

import android.text.TextUtils;

import com.dalrerio.mixsdk.sdk.did.RalneRexUtils;
import com.dalrerio.mixsdk.sdk.log.Log;
import com.dalrerio.mixsdk.sdk.plugin.EagleUser;
import com.dalrerio.mixsdk.sdk.verify.EagleToken;

import ralnerex.customservice.ServiceEntity;
import ralnerex.customservice.RalneRexService;

/**
 * 客服系统对接
 */
public class EagleService {

    private static EagleService mEagleService;

    /**
     * Stays empty until init reads "SERVICE_HOST" from the SDK params.
     */
    private String host = "";

    public static EagleService getInstance() {
        if (mEagleService == null) {
            mEagleService = new EagleService();
        }
        return mEagleService;
    }

    public void init(SDKParams sdkParams) {
        host = sdkParams.getString("SERVICE_HOST");
    }

    public void openCustomerService(String appId) {
        // Returns silently for a null or empty appId, so nothing is opened and nothing is logged.
        if (TextUtils.isEmpty(appId))
            return;
        ServiceEntity serviceEntity = new ServiceEntity();
        serviceEntity.setC(EagleSDK.getInstance().getCurrChannel() + ""); //当前渠道
        serviceEntity.setSc(EagleSDK.getInstance().getSubChannel() + ""); //当前子渠道
        serviceEntity.setExtc(EagleSDK.getInstance().getExtChannel());
        serviceEntity.setDeviceId(RalneRexUtils.getDeviceID(EagleSDK.getInstance().getContext())); //当前设备id
        EagleToken token = EagleSDK.getInstance().getUToken();
        // Without a token, uid and login token are left unset rather than sent empty.
        if (token != null) {
            serviceEntity.setUid(token.getUserID() + "");
            serviceEntity.setLoginToken(token.getToken());
        }
        UserExtraData mUserExtraData = EagleUser.getInstance().getUserExtraData();
        if (mUserExtraData != null) {
            if (!isNull(mUserExtraData.getServerName()))
                serviceEntity.setRegionServer(mUserExtraData.getServerName());
            if (!isNull(mUserExtraData.getRoleLevel()))
                serviceEntity.setCharLevel(mUserExtraData.getRoleLevel());
            if (!isNull(mUserExtraData.getRoleName()))
                serviceEntity.setCharName(mUserExtraData.getRoleName());
            if (!isNull(mUserExtraData.getVip()))
                serviceEntity.setVipLevel(mUserExtraData.getVip());
        }
        // Success and failure are only logged; the caller is never told which happened.
        RalneRexService.getInstance().init(EagleSDK.getInstance().getContext(), appId, host, serviceEntity, new RalneRexService.OnServiceInitListener() {
            @Override
            public void onSuccess() {
                Log.d("EagleSDK", "客服系统打开成功");
            }

            @Override
            public void onFailure(String msg) {
                Log.d("EagleSDK", msg);
            }
        });
    }

    /**
     * Treats the literal text "null" as absent too; for example, a role name of "null" is not
     * sent.
     */
    private boolean isNull(String value) {
        return TextUtils.isEmpty(value) || "null".equals(value);
    }
}
