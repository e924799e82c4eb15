// Plain stand-in for the TouTiao ad SDK's interstitial ad (com.bytedance.sdk.openadsdk.TTInteractionAd): a dialog with a plain view and a close button.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

public class TTInteractionAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismiss();
    }

    private AdInteractionListener listener;

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInteractionAd(Activity activity) {
        Dialog dialog = new Dialog(activity);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        View ad = TTAdNative.plainView(activity, "插屏广告", 0xFFEF6C00);
        ad.setMinimumHeight(600);
        ad.setOnClickListener(v -> listener.onAdClicked());
        box.addView(ad);
        box.addView(TTAdNative.closeButton(dialog));
        dialog.setContentView(box);
        dialog.setOnShowListener(d -> listener.onAdShow());
        dialog.setOnDismissListener(d -> listener.onAdDismiss());
        dialog.show();
    }
}
