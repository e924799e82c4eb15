/*
 * Video contract mirroring the interstitial: loadAd with Activity and config, then play with no
 * arguments.
 */
package com.ixtedor.sdk.ad;

import android.app.Activity;

import java.util.Map;

/**
 * 激励视频广告: 先加载, 再 play
 */
public abstract class IVideoAd extends BaseAd {

   public IVideoAd(String pid, String spaceId) {
      super(pid, spaceId);
   }

   public abstract void loadAd(Activity activity, Map<String, String> config);

   public abstract void play();
}
