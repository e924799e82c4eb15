/*
 * A framework Fragment that remembers the Activity it is attached to and passes navigation calls
 * to it. It works only inside a BaseSupportActivity, because host() casts, and only after
 * onAttach, before which _mActivity is null.
 */
package com.branefen.sdk.common.base;

import android.app.Activity;
import android.app.Fragment;

/**
 * 页面栈中的一页（框架 Fragment），页面切换交给所属的 BaseSupportActivity
 */
public class SupportFragment extends Fragment {

    protected Activity _mActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        _mActivity = activity;
    }

    private BaseSupportActivity host() {
        // Attaching to any other Activity type makes every navigation call throw
        // ClassCastException.
        return (BaseSupportActivity) _mActivity;
    }

    /** 打开新页面，当前页保留在栈中 */
    public void start(SupportFragment fragment) {
        host().start(fragment);
    }

    /** 打开新页面并关闭当前页 */
    public void startWithPop(SupportFragment fragment) {
        host().startWithPop(fragment);
    }

    /** 关闭当前页，回到上一页 */
    public void pop() {
        host().pop();
    }

    /**
     * 返回键先交给栈顶页面，返回 true 表示已处理
     */
    public boolean onBackPressedSupport() {
        return false;
    }
}
