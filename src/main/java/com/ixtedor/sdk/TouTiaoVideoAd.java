/*
 * Loads a rewarded video and plays it on the activity remembered at load time, forwarding
 * lifecycle events to the AdSDK singleton. loadAd reads the global HORIZONTAL flag to choose the
 * orientation. It stores the ad in onRewardVideoAdLoad but reports ready only from
 * onRewardVideoCached. play shows the stored ad, or reports "ad not ready" as a failure if no ad
 * has arrived.
 */
package com.ixtedor.sdk;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.mix.app.Config;
import com.ixtedor.sdk.ad.IVideoAd;

import java.util.Map;

public class TouTiaoVideoAd extends IVideoAd {

  Activity activity;
  /**
   * Set in onRewardVideoAdLoad; play checks only this field, not whether onRewardVideoCached has
   * fired.
   */
  TTRewardVideoAd ad;

  public TouTiaoVideoAd(String pid, String mSpaceId) {
    super(pid, mSpaceId);
  }

  @Override
  public void loadAd(Activity activity, Map<String, String> config) {
    this.activity = activity;
    // Read from the app-wide Config on every load, so a changed setting takes effect on the next
    // load.
    boolean horizontal = Config.getConfig().getBoolean("HORIZONTAL");
    final String codeId = config.get("codeId");
    AdSlot adSlot = new AdSlot.Builder()
        .setCodeId(codeId)
        .setSupportDeepLink(true)
        .setImageAcceptedSize(1080, 1920)
        .setRewardName("金币") //奖励的名称
        .setRewardAmount(3)  //奖励的数量
        .setUserID("")//用户id
        .setOrientation(horizontal ? 2 : 1) //期望视频的播放方向：2 横屏，1 竖屏
        .build();
    TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
    ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
      @Override
      public void onError(int code, String message) {
        AdSDK.getInstance().adFailed(TouTiaoVideoAd.this, message);
      }

      @Override
      public void onRewardVideoCached() {

        // Readiness follows caching, not the earlier load callback.
        AdSDK.getInstance().adReady(TouTiaoVideoAd.this);
      }

      @Override
      public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {

        ad = ttRewardVideoAd;
        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

          @Override
          public void onAdShow() {
            // A show counts both as an ad impression and as the start of playback.
            AdSDK.getInstance().adShow(TouTiaoVideoAd.this);
            AdSDK.getInstance().playStarted(TouTiaoVideoAd.this);
          }

          @Override
          public void onAdVideoBarClick() {

            AdSDK.getInstance().adClicked(TouTiaoVideoAd.this);
          }

          @Override
          public void onAdClose() {

            AdSDK.getInstance().adClosed(TouTiaoVideoAd.this);
          }

          @Override
          public void onVideoComplete() {

            AdSDK.getInstance().playCompleted(TouTiaoVideoAd.this);
          }

          @Override
          public void onVideoError() {

            // The network gives no detail here, so a fixed message is passed.
            AdSDK.getInstance().playError(TouTiaoVideoAd.this, "error");
          }

          // Reward verification is ignored, and no AdSDK event is sent for it.
          @Override
          public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

          }
        });
      }
    });

    AdSDK.getInstance().adLoad(this);
  }

  @Override
  public void destroy() {
    // Only the activity reference is cleared; the ad stays, so a later play still reaches
    // showRewardVideoAd.
    this.activity = null;
  }

  @Override
  public void play() {

    if (ad != null) {

      ad.showRewardVideoAd(activity);
    } else {

      AdSDK.getInstance().adFailed(this, "ad not ready");
    }
  }
}
