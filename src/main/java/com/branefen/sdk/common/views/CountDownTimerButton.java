/*
 * Button whose countdown label and disabled state are driven by one CountDownTimer, with the text
 * saved beforehand and restored when the timer ends or is stopped.
 */
package com.branefen.sdk.common.views;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 获取验证码按钮：startTimer 后 60 秒内不可点并显示剩余秒数，结束或 stopTimer 后恢复
 */
public class CountDownTimerButton extends Button {

    private static final long TOTAL = 60 * 1000;
    private CharSequence normalText;
    private CountDownTimer timer;

    public CountDownTimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startTimer() {
        // A running timer is cancelled first, so normalText is captured from the restored text and
        // not from a countdown label like "42s".
        stopTimer();
        normalText = getText();
        setEnabled(false);
        timer = new CountDownTimer(TOTAL, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up: 59,001 ms left gives (59001 + 999) / 1000 = 60, shown as "60s".
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                stopTimer();
            }
        }.start();
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            setText(normalText);
        }
        setEnabled(true);
    }
}
