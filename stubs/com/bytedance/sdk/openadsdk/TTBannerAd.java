// Plain stand-in for the TouTiao ad SDK's banner ad (com.bytedance.sdk.openadsdk.TTBannerAd): a plain view that reports shown once on screen and clicked when tapped.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTBannerAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }

    private final View view;
    private AdInteractionListener listener;

    TTBannerAd(Context context) {
        view = TTAdNative.plainView(context, "横幅广告", 0xFF2E7D32);
        view.setOnClickListener(v -> listener.onAdClicked(v, 0));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.post(() -> listener.onAdShow(v, 0));
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public View getBannerView() {
        return view;
    }

    /** The stand-in holds one ad: nothing to rotate. */
    public void setSlideIntervalTime(int interval) {
    }

    public void setBannerInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
