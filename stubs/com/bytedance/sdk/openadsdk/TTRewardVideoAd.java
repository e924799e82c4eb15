// Plain stand-in for the TouTiao ad SDK's rewarded video (com.bytedance.sdk.openadsdk.TTRewardVideoAd): a full-screen dialog whose plain "video" plays for PLAY_TIME, then grants the slot's reward.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class TTRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
    }

    static final long PLAY_TIME = 15000;

    private final AdSlot slot;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Without a live activity there is nowhere to play: onVideoError. */
    public void showRewardVideoAd(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            listener.onVideoError();
            return;
        }
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        View video = TTAdNative.plainView(activity, "激励视频", 0xFF6A1B9A);
        box.addView(video, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button bar = new Button(activity);
        bar.setText("了解详情");
        bar.setTag("bar");
        bar.setOnClickListener(v -> listener.onAdVideoBarClick());
        box.addView(bar);
        box.addView(TTAdNative.closeButton(dialog));
        dialog.setContentView(box);
        Runnable end = () -> {
            listener.onVideoComplete();
            listener.onRewardVerify(true, slot.rewardAmount, slot.rewardName);
        };
        dialog.setOnShowListener(d -> {
            listener.onAdShow();
            video.postDelayed(end, PLAY_TIME);
        });
        dialog.setOnDismissListener(d -> {
            video.removeCallbacks(end);
            listener.onAdClose();
        });
        dialog.show();
    }
}
