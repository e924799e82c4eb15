// Plain stand-in for the TouTiao ad SDK's ad loader (com.bytedance.sdk.openadsdk.TTAdNative): answers each load on the main thread with an ad holding a plain view, or onError when the slot has no code id.
package com.bytedance.sdk.openadsdk;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.TextView;

/**
 * This is a class in the stub; in the SDK, TTAdNative is an interface.
 */
public class TTAdNative {

    public static final int ERROR_NO_CODE_ID = 40001;

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface BannerAdListener {
        void onError(int code, String message);

        void onBannerAdLoad(TTBannerAd ad);
    }

    public interface InteractionAdListener {
        void onError(int code, String message);

        void onInteractionAdLoad(TTInteractionAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    /** The stand-in answers at once, within any timeout, so onTimeout is never called. */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        main.post(() -> {
            if (TextUtils.isEmpty(slot.codeId)) {
                listener.onError(ERROR_NO_CODE_ID, "code id is empty");
            } else {
                listener.onSplashAdLoad(new TTSplashAd(context));
            }
        });
    }

    public void loadBannerAd(AdSlot slot, BannerAdListener listener) {
        main.post(() -> {
            if (TextUtils.isEmpty(slot.codeId)) {
                listener.onError(ERROR_NO_CODE_ID, "code id is empty");
            } else {
                listener.onBannerAdLoad(new TTBannerAd(context));
            }
        });
    }

    public void loadInteractionAd(AdSlot slot, InteractionAdListener listener) {
        main.post(() -> {
            if (TextUtils.isEmpty(slot.codeId)) {
                listener.onError(ERROR_NO_CODE_ID, "code id is empty");
            } else {
                listener.onInteractionAdLoad(new TTInteractionAd());
            }
        });
    }

    /** The ad arrives first; its video counts as cached on the next turn of the main thread. */
    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        main.post(() -> {
            if (TextUtils.isEmpty(slot.codeId)) {
                listener.onError(ERROR_NO_CODE_ID, "code id is empty");
            } else {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
                main.post(listener::onRewardVideoCached);
            }
        });
    }

    /** The ad's plain view: a word on a solid colour. */
    static TextView plainView(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(90);
        return view;
    }

    /** The ad dialog's close button, tagged "close". */
    static Button closeButton(Dialog dialog) {
        Button close = new Button(dialog.getContext());
        close.setText("关闭");
        close.setTag("close");
        close.setOnClickListener(v -> dialog.dismiss());
        return close;
    }
}
