/*
 * Wraps the TrackingIO analytics SDK behind a lazily created singleton: each method forwards its
 * arguments to one TrackingIO call, covering registration, login, payment start and success,
 * custom events and exit. Every call is guarded by HotCloudConfig.getHotCloudState(), so while
 * that returns false the class does nothing and TrackingIO is neither initialised nor fed events.
 */
package com.seldenix.hotcloud;

import android.content.Context;

import com.reyun.sdk.TrackingIO;

import java.util.Map;

/**
 * 热云云平台SDK接口
 */
public class HotCloud {

	//===========================================
	// HotCloud静态实例
	//===========================================
	private static HotCloud instance;

	/**
	 * 获取HotCloud静态实例
	 * */
	public static HotCloud getInstance() {
		// The instance is created on the first call and the same one is returned on every later
		// call.
		if (instance == null) {
			instance = new HotCloud();
		}
		return instance;
	}

	/**
	 * 初始化热云SDK，建议在Activity的onCreate() 函数初始化
	 * @param context上下文对象
	 * @param appkey应用的key值
	 * @param channelId活动的渠道Id
	 * */
	public void init(Context context,String appkey,String channelId){
		if (HotCloudConfig.getHotCloudState()) {
			TrackingIO.initWithKeyAndChannelId(context, appkey, channelId);
		}
	}

	/**
	 * 获取注册账号，设备有唯一的ID,例如uid
	 * @param accountID注册账号
	 * */
	public void registerWithAccountID(String accountID) {
		if (HotCloudConfig.getHotCloudState()) {
			TrackingIO.setRegisterWithAccountID(accountID);	
		}
	}

	/**
	 * 获取登陆用户的账号进行登陆统计
	 * @param accountID注册账号
	 * */
	public void loginSuccessBusiness(String accountID) {
		if (HotCloudConfig.getHotCloudState()) {
			TrackingIO.setLoginSuccessBusiness(accountID);
		}
	}

	/**
	 * 获取点击充值按钮触发调用的参数
	 * @param trackid订单id
	 * @param paytype支付方式
	 * @param curreryType货币类型
	 * @param curreryAmount支付金额
	 **/
	public void setPaymentStart(String trackid,String paytype,String curreryType,float curreryAmount) {
		if (HotCloudConfig.getHotCloudState()) {
			TrackingIO.setPaymentStart(trackid, paytype, curreryType, curreryAmount);	
		}
	}

	/**
	 * 获取充值成功后触发调用的参数
	 * @param trackid订单id
	 * @param paytype支付方式
	 * @param curreryType货币类型
	 * @param curreryAmount支付金额
	 * */
	public void setPaymentSuccess(String trackid,String paytype,String curreryType,float curreryAmount) {
		if (HotCloudConfig.getHotCloudState()) {
			// A completed payment goes to TrackingIO.setPayment, while setPaymentStart records the
			// earlier click on the pay button.
			TrackingIO.setPayment(trackid, paytype, curreryType, curreryAmount);
		}
	}
	/**
	 * 获取自定义事件
	 * @param eventID事件ID
	 * @param params所携带的参数
	 * */
	public void setCustomEvent(String eventID,Map<String,Object> params) {
		if (HotCloudConfig.getHotCloudState()) {
			// The params map is passed on as given.
			TrackingIO.setEvent(eventID, params);
		}
	}
	/**
	 * 退出热云SDK
	 * */
	public void exitHotCloud(){
		if (HotCloudConfig.getHotCloudState()) {
			TrackingIO.exitSdk();
		}
	}
}
