/*
 * Loads a full-screen splash ad into the caller's FrameLayout and forwards its events to the AdSDK
 * singleton. loadAd requests a 1080x1920 image. When the ad arrives, its view is added to the
 * container at once, so there is no separate show step. Both an error and onTimeout count as
 * failures, and both skip and time-over count as a close. destroy empties the container but keeps
 * the reference to it.
 */
package com.ixtedor.sdk;

import android.app.Activity;
import android.support.annotation.MainThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.ixtedor.sdk.ad.ISplashAd;

import java.util.Map;

public class TouTiaoSplashAd extends ISplashAd {

   /**
    * Assigned on each loadAd and never cleared, so destroy can be called any number of times.
    */
   private ViewGroup mSplashContainer;

   public TouTiaoSplashAd(String pid, String mSpaceId) {
      super(pid, mSpaceId);
   }

   @Override
   public void loadAd(Activity activity, FrameLayout container, Map<String, String> config) {

      mSplashContainer = container;

      String codeId = config.get("codeId");
      AdSlot adSlot = new AdSlot.Builder()
            .setCodeId(codeId)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(1080, 1920)
            .build();

      TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
      mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                                  @Override
                                  @MainThread
                                  public void onError(int code, String message) {

                                     AdSDK.getInstance().adFailed(TouTiaoSplashAd.this, message);
                                  }

                                  @Override
                                  @MainThread
                                  public void onTimeout() {

                                     // A timeout is reported through adFailed, the same way as an
                                     // error.
                                     AdSDK.getInstance().adFailed(TouTiaoSplashAd.this, "time out");
                                  }

                                  @Override
                                  @MainThread
                                  public void onSplashAdLoad(TTSplashAd ad) {
                                     // A null ad ends the callback without sending any further
                                     // AdSDK event.
                                     if (ad == null) {
                                        return;
                                     }
                                     //获取SplashView
                                     View view = ad.getSplashView();
                                     // The view is appended, so any views already in the container
                                     // stay in place.
                                     mSplashContainer.addView(view);

                                     ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                                        @Override
                                        public void onAdClicked(View view, int type) {

                                           AdSDK.getInstance().adClicked(TouTiaoSplashAd.this);
                                        }

                                        @Override
                                        public void onAdShow(View view, int type) {
                                           AdSDK.getInstance().adShow(TouTiaoSplashAd.this);
                                        }

                                        @Override
                                        public void onAdSkip() {

                                           // Skipping and the countdown running out both report
                                           // adClosed, so the caller gets the same event either
                                           // way.
                                           AdSDK.getInstance().adClosed(TouTiaoSplashAd.this);
                                        }

                                        @Override
                                        public void onAdTimeOver() {

                                           AdSDK.getInstance().adClosed(TouTiaoSplashAd.this);
                                        }
                                     });
                                  }
                               },
            6000);

      // Signalled once the request is issued; this class never reports adReady.
      AdSDK.getInstance().adLoad(this);
   }

   @Override
   public void destroy() {

      if (mSplashContainer != null) {

         // Removes every child of the container, including any the caller added.
         mSplashContainer.removeAllViews();
      }
   }

}
