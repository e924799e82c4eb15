/*
 * Loads one banner into a container supplied by the caller and forwards the network's events to
 * the AdSDK singleton. loadAd remembers the container and requests a 600x90 banner. The banner
 * view is attached only when the callback delivers both an ad and a view. destroy and hide both
 * empty that container. adLoad is reported as soon as the request is issued, so it comes before
 * the ready or failed outcome whenever the callback is asynchronous.
 */
package com.ixtedor.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.ixtedor.sdk.ad.IBannerAd;

import java.util.Map;

public class TouTiaoBannerAd extends IBannerAd {

   /**
    * Set by loadAd and nulled by destroy; the load callback uses the captured loadAd parameter,
    * not this field.
    */
   private ViewGroup container;

   public TouTiaoBannerAd(String pid, String mSpaceId) {
      super(pid, mSpaceId);
   }

   @Override
   public void loadAd(Activity activity, ViewGroup container, Map<String, String> config) {
      this.container = container;

      String codeId = config.get("codeId");
      AdSlot adSlot = new AdSlot.Builder()
            .setCodeId(codeId)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(600, 90)
            .build();
      TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
      mTTAdNative.loadBannerAd(adSlot, new TTAdNative.BannerAdListener() {
         @Override
         public void onError(int code, String message) {

            AdSDK.getInstance().adFailed(TouTiaoBannerAd.this, message);
         }

         @Override
         public void onBannerAdLoad(TTBannerAd ttBannerAd) {

            if (ttBannerAd != null) {

               View bannerView = ttBannerAd.getBannerView();
               if (bannerView != null) {

                  // Added only when both the ad and its view are non-null; otherwise the load is
                  // reported as failed below.
                  container.addView(bannerView);
                  // Rotates banners every 30 * 1000 = 30000, which is 30 seconds given in
                  // milliseconds.
                  ttBannerAd.setSlideIntervalTime(30 * 1000);
                  ttBannerAd.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {
                     @Override
                     public void onAdClicked(View view, int type) {

                        AdSDK.getInstance().adClicked(TouTiaoBannerAd.this);

                     }

                     @Override
                     public void onAdShow(View view, int type) {

                        AdSDK.getInstance().adShow(TouTiaoBannerAd.this);
                     }
                  });
                  // Returning here skips the "no ad" failure below.
                  return;
               }
            }
            AdSDK.getInstance().adFailed(TouTiaoBannerAd.this, "no ad");
         }
      });

      // Reported as soon as the request is issued, whatever its outcome.
      AdSDK.getInstance().adLoad(this);
   }

   @Override
   public void destroy() {

      // Removes every child of the container, not only the banner view; a second call finds no
      // container and does nothing.
      if (container != null) {
         container.removeAllViews();
      }
      container = null;
   }

   @Override
   public void hide() {

      // Hiding removes the views, so a hidden banner needs a new loadAd before it can appear
      // again.
      this.destroy();
   }
}
