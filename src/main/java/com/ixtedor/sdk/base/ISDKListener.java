/*
 * onSuccess carries nothing; only a failure reports a message string.
 */
package com.ixtedor.sdk.base;

/**
 * 广告适配器启动结果
 */
public interface ISDKListener {

   void onSuccess();

   void onFailed(String msg);
}
