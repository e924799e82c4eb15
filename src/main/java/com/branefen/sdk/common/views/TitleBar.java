/*
 * Wraps an already inflated title layout without being a view itself: it finds iv_back and
 * tv_title inside the given view by name and forwards the title text and the back click listener
 * to them.
 */
package com.branefen.sdk.common.views;

import android.view.View;
import android.widget.TextView;

import com.doraemon.apkreflect.ReflectResource;

/**
 * 页面标题栏（布局 x_layout_title 中的 iv_back、tv_title）
 */
public class TitleBar {

    private final View backView;
    private final TextView tvTitle;

    public TitleBar(View view) {
        ReflectResource res = ReflectResource.getInstance(view.getContext());
        backView = res.getWidgetView(view, "iv_back");
        tvTitle = (TextView) res.getWidgetView(view, "tv_title");
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setBackClickListener(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
    }
}
