/*
 * Per-row view holder: initView runs once for each newly created row view, and bindView runs on
 * every getView call to refill it.
 */
package com.branefen.sdk.adapter;

import android.view.View;

/**
 * 列表项的控件持有者：initView 查找控件，bindView 填充数据
 */
public abstract class BaseHolder<T> {

    public abstract void initView(View view);

    public abstract void bindView(int position, T item);
}
