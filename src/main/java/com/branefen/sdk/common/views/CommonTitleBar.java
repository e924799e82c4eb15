/*
 * Compound view that inflates x_view_common_titlebar into itself and keeps its left button, right
 * button and title view. Setting a click listener on either button also makes that button visible,
 * and the right button starts hidden.
 */
package com.branefen.sdk.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.doraemon.apkreflect.ReflectResource;

/**
 * 标题栏：左侧返回（默认显示），中间标题，右侧关闭（设置点击后才显示）。布局 x_view_common_titlebar
 */
public class CommonTitleBar extends FrameLayout {

    private View leftButton;
    private View rightButton;
    private TextView tvTitle;

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ReflectResource res = ReflectResource.getInstance(context);
        LayoutInflater.from(context).inflate(res.getLayoutId("x_view_common_titlebar"), this, true);
        leftButton = res.getWidgetView(this, "iv_left");
        rightButton = res.getWidgetView(this, "iv_right");
        tvTitle = (TextView) res.getWidgetView(this, "tv_title");
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // the button is shown later.
        rightButton.setVisibility(View.INVISIBLE);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * The left button's starting visibility comes from the layout; this call always shows it.
     */
    public void setLeftOnClickListener(OnClickListener listener) {
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(listener);
    }

    public void setRightOnClickListener(OnClickListener listener) {
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(listener);
    }

    /** 只保留右侧按钮 */
    public void setOnlyRightOnClickListener(OnClickListener listener) {
        // Hides the left button while keeping its space, then shows the right one.
        setLeftButtonInVisible();
        setRightOnClickListener(listener);
    }

    public void setLeftButtonInVisible() {
        leftButton.setVisibility(View.INVISIBLE);
    }

    public void setRightButtonInvisible() {
        rightButton.setVisibility(View.INVISIBLE);
    }
}
