/*
 * The two outcomes of an IUpdatePlugin.isNeedToUpdate check, carrying no further detail.
 */
package com.dalrerio.mixsdk.sdk.impl.listeners;

/**
 * 版本检查结果
 */
public interface IEagleUpdateListener {

    void onNotToUpdate();

    void onNeedToUpdate();
}
