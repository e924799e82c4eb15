/*
 * Wraps one interstitial ad. loadAd requests a 600x600 ad and stores both it and the activity, and
 * show displays the ad on that activity. Readiness, click, show and dismiss events are forwarded
 * to the AdSDK singleton. Calling show before the ad has arrived reports "ad not ready" as a
 * failure instead.
 */
package com.ixtedor.sdk;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.ixtedor.sdk.ad.IInterstitialAd;

import java.util.Map;

public class TouTiaoInteractionAd extends IInterstitialAd {

  private Activity activity;
  /**
   * Null until onInteractionAdLoad runs; show checks it to choose between displaying the ad and
   * reporting a failure.
   */
  private TTInteractionAd ad;

  public TouTiaoInteractionAd(String pid, String mSpaceId) {
    super(pid, mSpaceId);
  }

  @Override
  public void loadAd(Activity activity, Map<String, String> config) {

    this.activity = activity;

    String codeId = config.get("codeId");
    AdSlot adSlot = new AdSlot.Builder()
        .setCodeId(codeId)
        .setSupportDeepLink(true)
        .setImageAcceptedSize(600, 600)
        .build();

    TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
    mTTAdNative.loadInteractionAd(adSlot, new TTAdNative.InteractionAdListener() {
      @Override
      public void onError(int code, String message) {

        AdSDK.getInstance().adFailed(TouTiaoInteractionAd.this, message);

      }

      @Override
      public void onInteractionAdLoad(TTInteractionAd ttInteractionAd) {

        ad = ttInteractionAd;

        ttInteractionAd.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
          @Override
          public void onAdClicked() {
            AdSDK.getInstance().adClicked(TouTiaoInteractionAd.this);
          }

          @Override
          public void onAdShow() {

            AdSDK.getInstance().adShow(TouTiaoInteractionAd.this);
          }

          @Override
          public void onAdDismiss() {

            AdSDK.getInstance().adClosed(TouTiaoInteractionAd.this);

          }
        });

        // Readiness is reported only after the listener is attached, so events from a later show
        // are caught.
        AdSDK.getInstance().adReady(TouTiaoInteractionAd.this);
      }

    });

    AdSDK.getInstance().adLoad(this);
  }

  @Override
  public void destroy() {

    // Clears only the activity reference; the loaded ad is kept.
    this.activity = null;

  }

  @Override
  public void show() {

    if (this.ad != null) {

      ad.showInteractionAd(activity);

    } else {

      AdSDK.getInstance().adFailed(TouTiaoInteractionAd.this, "ad not ready");
    }
  }
}
