/*
 * Fragment that shows a message with one button that closes it. getInstance packs the texts into
 * the arguments Bundle, and initView reads them back once the x_fragment_dialog_tip layout is
 * built.
 */
package com.branefen.sdk.user.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.branefen.sdk.common.base.BaseSupportFragment;

/**
 * 提示页：显示一条消息和一个按钮，点击按钮回到上一页
 */
public class DialogTipFragment extends BaseSupportFragment {

    /**
     * The values travel in the arguments Bundle, so they survive the fragment being recreated.
     */
    public static DialogTipFragment getInstance(String message, String buttonText, String source) {
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putString("button_text", buttonText);
        args.putString("track_source", source);
        DialogTipFragment fragment = new DialogTipFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getLocalLayoutName() {
        return "x_fragment_dialog_tip";
    }

    @Override
    public void initView(View view, Bundle arguments) {
        TextView tvMessage = getViewByName("tv_message");
        Button btnConfirm = getViewByName("btn_confirm");
        // A missing key yields null, which the TextView shows as empty text.
        tvMessage.setText(arguments.getString("message"));
        btnConfirm.setText(arguments.getString("button_text"));
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
    }
}
