/*
 * Interstitial contract that loads with Activity and config. show takes no arguments, so the
 * implementation must keep what it loaded.
 */
package com.ixtedor.sdk.ad;

import android.app.Activity;

import java.util.Map;

/**
 * 插屏广告: 先加载, 再 show
 */
public abstract class IInterstitialAd extends BaseAd {

   public IInterstitialAd(String pid, String spaceId) {
      super(pid, spaceId);
   }

   public abstract void loadAd(Activity activity, Map<String, String> config);

   public abstract void show();
}
