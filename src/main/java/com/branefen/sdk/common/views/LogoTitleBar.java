/*
 * Compound view that inflates x_view_logo_titlebar into itself when constructed and keeps its
 * title and tip text views. It exposes setters for their text and for the tip's visibility.
 */
package com.branefen.sdk.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.doraemon.apkreflect.ReflectResource;

/**
 * 登录页带图标的标题栏：标题和标题旁的小字提示。布局 x_view_logo_titlebar
 */
public class LogoTitleBar extends LinearLayout {

    private TextView tvTitle;
    private TextView tvTitleTip;

    public LogoTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ReflectResource res = ReflectResource.getInstance(context);
        // With attachToRoot set to true, this LinearLayout becomes the parent, so the children
        // must be looked up after this call.
        LayoutInflater.from(context).inflate(res.getLayoutId("x_view_logo_titlebar"), this, true);
        tvTitle = (TextView) res.getWidgetView(this, "tv_title");
        tvTitleTip = (TextView) res.getWidgetView(this, "tv_title_tip");
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTitleTip(String tip) {
        tvTitleTip.setText(tip);
    }

    public void setTitleTipVisibility(int visibility) {
        tvTitleTip.setVisibility(visibility);
    }
}
