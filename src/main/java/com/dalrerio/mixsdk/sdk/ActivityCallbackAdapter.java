/*
 * Both hooks do nothing by default, so EagleSDK can forward to any subclass that overrides only
 * some of them.
 */
package com.dalrerio.mixsdk.sdk;

/**
 * 游戏 Activity 生命周期回调，按需覆写
 */
public class ActivityCallbackAdapter {

    public void onDestroy() {
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
