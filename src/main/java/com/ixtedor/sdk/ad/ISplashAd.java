/*
 * Splash contract with a single load step into a FrameLayout, and no separate show method, unlike
 * the interstitial and video kinds.
 */
package com.ixtedor.sdk.ad;

import android.app.Activity;
import android.widget.FrameLayout;

import java.util.Map;

/**
 * 开屏广告: 加载后放进给定的容器
 */
public abstract class ISplashAd extends BaseAd {

   public ISplashAd(String pid, String spaceId) {
      super(pid, spaceId);
   }

   public abstract void loadAd(Activity activity, FrameLayout container, Map<String, String> config);
}
