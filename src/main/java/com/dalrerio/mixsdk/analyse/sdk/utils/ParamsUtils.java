/*
 * Builds the JSON payloads the analytics SDK reports for install, startup, login token, activity,
 * payment, game event and heartbeat events. Each payload method creates an envelope with
 * editJSONObjectHead ("when", "who", "what"), fills a "data" object with the shared app, channel
 * and device fields from editCommonParams, and then adds fields for that event. Those event fields
 * are read from EagleAnalyse's AnalyseEntity, or from a passed ActiveEntity. EagleAnalyse must
 * therefore be initialised before any payload is built. editSUIDParams is separate: it returns a
 * flat device-parameter JSON string rather than an envelope.
 */
package com.dalrerio.mixsdk.analyse.sdk.utils;

import android.content.Context;

import com.doraemon.eg.CommonUtil;
import com.dalrerio.mixsdk.analyse.sdk.EagleAnalyse;
import com.dalrerio.mixsdk.analyse.sdk.entity.ActiveEntity;
import com.dalrerio.mixsdk.analyse.sdk.log.Log;
import com.dalrerio.mixsdk.sdk.did.RalneRexUtils;
import com.ralnerex.plugins.coludladder.CloudLadder;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamsUtils {
	/**
	 * Taken from the first getInstance call only; any context passed on a later call is ignored
	 * because the instance is built once.
	 */
	private Context context;
	/**
	 * Sent as the "who" value in every envelope.
	 */
	private static String WHO = "EagleAndroidSDK";
	private static ParamsUtils mParamsUtils;
	
	private ParamsUtils(Context context) {
		this.context = context;
	}
	
	public static ParamsUtils getInstance(Context context) {
		if (mParamsUtils == null) {
			mParamsUtils = new ParamsUtils(context);
		}
		return mParamsUtils;
	}
	
	/**
	 * Fills keys in the order written. If a collector throws, filling stops at that key and the
	 * exception is swallowed, so callers get a partial object instead of an error. For example, if
	 * getIMEI throws, "idfv", "ip", "suid", "manufacturer" and "mac" are missing.
	 */
	private void editCommonParams(JSONObject jsonObject) {
		try {
			jsonObject.put("app_id", EagleAnalyse.getInstance().getAnalyseEntity().getAppid());
			jsonObject.put("channel_id", EagleAnalyse.getInstance().getAnalyseEntity().getChannelID());
			jsonObject.put("sub_channel_id", EagleAnalyse.getInstance().getAnalyseEntity().getSubChannelID());
			jsonObject.put("ext_channel", EagleAnalyse.getInstance().getAnalyseEntity().getExtChannel());
			// The data timestamp is passed through CloudLadder.fixTimeStamp, while the envelope's
			// "when" uses the raw device clock, so the two can differ.
			jsonObject.put("timestamp", CloudLadder.fixTimeStamp(System.currentTimeMillis()));
			jsonObject.put("deviceid", RalneRexUtils.getDeviceID(context));
			jsonObject.put("sdk_version", EagleAnalyse.getInstance().getAnalyseEntity().getSdkVersion());
			jsonObject.put("carrier", CommonUtil.getSimOperatorByMnc());
			jsonObject.put("jbk", CommonUtil.getDeviceRootState());
			jsonObject.put("tz", CommonUtil.getTimeZone());
			jsonObject.put("lang", CommonUtil.getLanguage());
			jsonObject.put("resolution", CommonUtil.getResolution());
			jsonObject.put("network_type", CommonUtil.getNetworkType());
			jsonObject.put("wifi", CommonUtil.getWifiName());
			jsonObject.put("model", CommonUtil.getModel());
			
			jsonObject.put("os", CommonUtil.getOS());
			jsonObject.put("os_version", CommonUtil.getOSVersion());
			jsonObject.put("game_name", CommonUtil.getAppName());
			jsonObject.put("game_bundle", CommonUtil.getAppPackageName());
			jsonObject.put("game_version", CommonUtil.getAppVersionName());
			jsonObject.put("game_build", CommonUtil.getAppVersionCode());

			// The IMEI is sent under the key "idfa", and "idfv" is always an empty string on this
			// platform.
			jsonObject.put("idfa", CommonUtil.getIMEI(context));
			jsonObject.put("idfv", "");
			jsonObject.put("ip", CommonUtil.getLocalIPAddress());
			jsonObject.put("suid", SUIDUtils.getInstance().read());
			jsonObject.put("manufacturer", CommonUtil.getManufacturer());
			jsonObject.put("mac", CommonUtil.getMacAddress());
			// Logs the whole payload, device identifiers included, at error level on every call.
			Log.e("EagleAnalyse", "jsonObject " + jsonObject.toString());
			
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Carries only the common fields. Any exception is swallowed, so the envelope is returned even
	 * if "data" was never attached.
	 */
	public JSONObject editInstallParams(String what) {
		JSONObject jsonObject = new JSONObject();
		// The return value is ignored, so a failed head still yields an envelope with whatever
		// head keys were put before the failure.
		editJSONObjectHead(jsonObject, what);
		try {
			JSONObject data = new JSONObject();
			editCommonParams(data);
			jsonObject.put("data", data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	/**
	 * Returns null for a null input or a failed put; otherwise it mutates and returns the same
	 * object.
	 */
	public JSONObject editJSONObjectHead(JSONObject jsonObject, String what) {
		if (jsonObject == null) {
			return null;
		}
		try {
			jsonObject.put("when", System.currentTimeMillis());
			jsonObject.put("who", WHO);
			jsonObject.put("what", what);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jsonObject;
	}
	
	/**
	 * Same as the install payload plus the current user id.
	 */
	public JSONObject editStartupParams(String what) {
		JSONObject jsonObject = new JSONObject();
		editJSONObjectHead(jsonObject, what);
		try {
			JSONObject data = new JSONObject();
			editCommonParams(data);
			data.put("userid", EagleAnalyse.getInstance().getAnalyseEntity().getUserID());
			jsonObject.put("data", data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	/**
	 * Only JSONException is caught here, and it returns null. Other runtime exceptions, such as a
	 * null analyse entity, propagate to the caller.
	 */
	public JSONObject editTokenParams(String what) {
		JSONObject jsonObject = new JSONObject();
		editJSONObjectHead(jsonObject, what);
		try {
			JSONObject data = new JSONObject();
			editCommonParams(data);
			data.put("userid", EagleAnalyse.getInstance().getAnalyseEntity().getUserID());
			data.put("username", EagleAnalyse.getInstance().getAnalyseEntity().getUserName());
			data.put("token", EagleAnalyse.getInstance().getAnalyseEntity().getToken());
			data.put("channel_userid", EagleAnalyse.getInstance().getAnalyseEntity().getChannelUserID());
			data.put("channel_username", EagleAnalyse.getInstance().getAnalyseEntity().getChannelUserName());
			data.put("is_old", EagleAnalyse.getInstance().getAnalyseEntity().getIsOld());
			data.put("success", EagleAnalyse.getInstance().getAnalyseEntity().getIsSuc());
			data.put("cause", EagleAnalyse.getInstance().getAnalyseEntity().getCause());
			jsonObject.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return jsonObject;
	}
	
	/**
	 * activeEntity must be non-null; a null argument throws an uncaught NullPointerException at
	 * the first getter.
	 */
	public JSONObject editActiveParams(String what, ActiveEntity activeEntity) {
		JSONObject jsonObject = new JSONObject();
		editJSONObjectHead(jsonObject, what);
		try {
			JSONObject data = new JSONObject();
			editCommonParams(data);
			data.put("userid", activeEntity.getUserid());
			data.put("code", activeEntity.getCode());
			data.put("link", activeEntity.getLink());
			data.put("guid", activeEntity.getGuid());
			data.put("event", activeEntity.getEvent());
			jsonObject.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return jsonObject;
	}
	
	public JSONObject editPaymentParams(String what) {
		JSONObject jsonObject = new JSONObject();
		editJSONObjectHead(jsonObject, what);
		try {
			JSONObject data = new JSONObject();
			editCommonParams(data);
			data.put("order_id", EagleAnalyse.getInstance().getAnalyseEntity().getOrderID());
			data.put("userid", EagleAnalyse.getInstance().getAnalyseEntity().getUserID());
			data.put("product_id", EagleAnalyse.getInstance().getAnalyseEntity().getProductID());
			data.put("product_name", EagleAnalyse.getInstance().getAnalyseEntity().getProductName());
			// The stored amount is multiplied by 100 before sending; for example, 6 becomes 600.
			data.put("money", EagleAnalyse.getInstance().getAnalyseEntity().getMoney() * 100);
			data.put("server_id", EagleAnalyse.getInstance().getAnalyseEntity().getServerID());
			data.put("server_name", EagleAnalyse.getInstance().getAnalyseEntity().getServerName());
			data.put("role_id", EagleAnalyse.getInstance().getAnalyseEntity().getRoleID());
			data.put("role_name", EagleAnalyse.getInstance().getAnalyseEntity().getRoleName());
			data.put("role_level", EagleAnalyse.getInstance().getAnalyseEntity().getRoleLevel());
			
			jsonObject.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return jsonObject;
	}
	
	/**
	 * The event code comes from the shared entity, so it is whatever the last reportGameEvent set.
	 */
	public JSONObject editGameEvent(String what) {
		JSONObject jsonObject = new JSONObject();
		editJSONObjectHead(jsonObject, what);
		try {
			JSONObject data = new JSONObject();
			editCommonParams(data);
			data.put("userid", EagleAnalyse.getInstance().getAnalyseEntity().getUserID());
			data.put("event", EagleAnalyse.getInstance().getAnalyseEntity().getEvent());
			data.put("server_id", EagleAnalyse.getInstance().getAnalyseEntity().getServerID());
			data.put("server_name", EagleAnalyse.getInstance().getAnalyseEntity().getServerName());
			data.put("role_id", EagleAnalyse.getInstance().getAnalyseEntity().getRoleID());
			data.put("role_name", EagleAnalyse.getInstance().getAnalyseEntity().getRoleName());
			data.put("role_level", EagleAnalyse.getInstance().getAnalyseEntity().getRoleLevel());
			jsonObject.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return jsonObject;
	}
	
	/**
	 * Uses the same fields as editGameEvent, except "event" is always the fixed value 5 and
	 * ignores the entity.
	 */
	public JSONObject editHeartbeat(String what) {
		JSONObject jsonObject = new JSONObject();
		editJSONObjectHead(jsonObject, what);
		try {
			JSONObject data = new JSONObject();
			editCommonParams(data);
			data.put("userid", EagleAnalyse.getInstance().getAnalyseEntity().getUserID());
			data.put("event", 5);
			data.put("server_id", EagleAnalyse.getInstance().getAnalyseEntity().getServerID());
			data.put("server_name", EagleAnalyse.getInstance().getAnalyseEntity().getServerName());
			data.put("role_id", EagleAnalyse.getInstance().getAnalyseEntity().getRoleID());
			data.put("role_name", EagleAnalyse.getInstance().getAnalyseEntity().getRoleName());
			data.put("role_level", EagleAnalyse.getInstance().getAnalyseEntity().getRoleLevel());
			jsonObject.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return jsonObject;
	}

	/**
	 * 生成 suid 所需的设备参数
	 * 
	 * @return
	 */
	public String editSUIDParams() {
		// Unlike the event payloads, a failure here returns null rather than a partial object,
		// because the return happens only after every put succeeds.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("os", CommonUtil.getOS());
			jsonObject.put("manufacturer", CommonUtil.getManufacturer());
			jsonObject.put("serial_no", CommonUtil.getSerialNo());
			jsonObject.put("brand", CommonUtil.getBrand());
			jsonObject.put("model", CommonUtil.getModel());
			jsonObject.put("resolution", CommonUtil.getResolution());
			jsonObject.put("android_id", CommonUtil.getAndroidId());
			jsonObject.put("uptime", DataCollector.getUptime());
			jsonObject.put("jbk", CommonUtil.getDeviceRootState());
			// The boolean is sent as 1 or 0 rather than true or false.
			jsonObject.put("is_vbox", DataCollector.isVbox() ? 1 : 0);
			return jsonObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
}
