/*
 * Update plugin contract: init with the Activity, then isNeedToUpdate answers through
 * IEagleUpdateListener.
 */
package com.dalrerio.mixsdk.sdk;

import android.app.Activity;

import com.dalrerio.mixsdk.sdk.impl.listeners.IEagleUpdateListener;

/**
 * 版本更新插件
 */
public interface IUpdatePlugin {

    void init(Activity context);

    void isNeedToUpdate(Activity context, IEagleUpdateListener listener);

    boolean isSupportMethod(String methodName);
}
