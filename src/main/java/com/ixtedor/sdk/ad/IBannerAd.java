/*
 * Banner contract: loadAd receives the Activity, a container view and a config map; hide is
 * separate from the inherited destroy.
 */
package com.ixtedor.sdk.ad;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.Map;

/**
 * 横幅广告: 加载后放进给定的容器
 */
public abstract class IBannerAd extends BaseAd {

   public IBannerAd(String pid, String spaceId) {
      super(pid, spaceId);
   }

   public abstract void loadAd(Activity activity, ViewGroup container, Map<String, String> config);

   public abstract void hide();
}
