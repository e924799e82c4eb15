/*
 * Singleton facade that collects analytics values into one AnalyseEntity and forwards them to
 * EagleAnalyse. initAnalyse must run first: it seeds app and channel ids, sets the SUID host,
 * reads the debug flag from metadata, and hands the entity to EagleAnalyse. Each report method
 * overwrites some fields on that same entity before forwarding it. Values persist between calls,
 * so fields that one report sets stay in the entity for later reports that do not overwrite them.
 */
package com.dalrerio.mixsdk.sdk;

import android.content.Context;
import android.os.Bundle;

import com.dalrerio.mixsdk.analyse.sdk.EagleAnalyse;
import com.dalrerio.mixsdk.analyse.sdk.config.Const;
import com.dalrerio.mixsdk.analyse.sdk.entity.ActiveEntity;
import com.dalrerio.mixsdk.analyse.sdk.entity.AnalyseEntity;

public class EagleAnalyseProxy {
	/**
	 * Stays true when the metadata has no "ulog.enable" key, and becomes false when reading the
	 * metadata throws.
	 */
	private boolean isDebug = true;
	private static EagleAnalyseProxy mEagleAnalyseProxy;
	private AnalyseEntity entity = new AnalyseEntity();
	private EagleAnalyseProxy() {

	}
	
	public static EagleAnalyseProxy getInstance() {
		if (mEagleAnalyseProxy == null) {
			mEagleAnalyseProxy = new EagleAnalyseProxy();
		}
		return mEagleAnalyseProxy;
	}
	
	public void initAnalyse(Context context, int appid, int currChannel, int subChannel, String extChannel, String sdkVersion,String userid, String analyseUrlAddress) {
		entity.setAppid(appid);
		entity.setChannelID(currChannel);
		entity.setSubChannelID(subChannel);
		entity.setExtChannel(extChannel);
		entity.setSdkVersion(sdkVersion);
		entity.setUserID(userid);
		// Appends "gen?sign=" to the base URL: a base "X/" gives "X/gen?sign=". A null base
		// becomes the text "null" through string concatenation.
		Const.Eagle_Analyse_SUID_Host = "" + EagleSDK.getInstance().getAnalyseSUidURL() + "gen?sign=";
		try {
			Bundle bundle = EagleSDK.getInstance().getMetaData();
	        // A null bundle throws here; the catch then turns debug off.
	        if (bundle.containsKey("ulog.enable")) {
	           isDebug =  bundle.getBoolean("ulog.enable");
	        }
		} catch (Exception e) {
			e.printStackTrace();
			isDebug = false;
		} finally {
		    // In finally, so EagleAnalyse is initialised even when the metadata lookup fails.
		    EagleAnalyse.getInstance().initAnalyse(context, entity, isDebug, analyseUrlAddress);
		}
		
	}
	
	public void reportStartUp(Context context) {
		// The context parameter is ignored; EagleSDK's stored context is used instead.
		EagleAnalyse.getInstance().reportStartUp(EagleSDK.getInstance().getContext());
	}
	
	public void reportToken(int isSuc, String userid, String username, String token,String channel_userid, String channel_username, int is_old,String cause) {
		entity.setIsSuc(isSuc);
		entity.setUserID(userid);
		entity.setUserName(username);
		entity.setToken(token);
		entity.setChannelUserID(channel_userid);
		entity.setChannelUserName(channel_username);
		entity.setIsOld(is_old);
		entity.setCause(cause);
		
		EagleAnalyse.getInstance().reportToken(EagleSDK.getInstance().getContext(), entity);
	}
	
	/**
	 * Builds a fresh ActiveEntity per call and leaves the shared entity untouched. The user id
	 * comes from the current token, so a null token throws NullPointerException here.
	 */
	public void reportActive(String code, String link, String event, String guid) {
		ActiveEntity activeEntity = new ActiveEntity();
		activeEntity.setUserid(EagleSDK.getInstance().getUToken().getUserID() + "");
		activeEntity.setCode(code);
		activeEntity.setEvent(event);
		activeEntity.setLink(link);
		activeEntity.setGuid(guid);
		EagleAnalyse.getInstance().reportActive(EagleSDK.getInstance().getContext(), activeEntity);
	}
	
	public void reportGameEvent(String userid,int event,String server_id,String server_name,String role_id,String role_name,String role_level) {
		entity.setUserID(userid);
		entity.setEvent(event);
		entity.setServerID(server_id);
		entity.setServerName(server_name);
		entity.setRoleID(role_id);
		entity.setRoleName(role_name);
		entity.setRoleLevel(role_level);
		EagleAnalyse.getInstance().reportGameEvent(EagleSDK.getInstance().getContext(), entity);
	}
	
	/**
	 * price is stored as given; ParamsUtils multiplies it by 100 when building the payment
	 * payload.
	 */
	public void reportPayment(String orderID, String userID, String productId, String productName,int price, String ServerId, String ServerName, String roleId, String roleName, String roleLevel) {
		entity.setOrderID(orderID);
		entity.setUserID(userID);
		entity.setProductID(productId);
		entity.setProductName(productName);
		entity.setMoney(price);
		entity.setServerID(ServerId);
		entity.setServerName(ServerName);
		entity.setRoleID(roleId);
		entity.setRoleName(roleName);
		entity.setRoleLevel(roleLevel);
		EagleAnalyse.getInstance().reportPayment(EagleSDK.getInstance().getContext(), entity);
	}
}
