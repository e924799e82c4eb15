/*
 * Adapter base class: AdSDK.initSDK calls setPid and then init, and getSupportAdType decides which
 * types AdSDK.createAd passes on to createAd.
 */
package com.ixtedor.sdk.base;

import android.app.Activity;

import com.ixtedor.sdk.AdSDK;
import com.ixtedor.sdk.ad.IAd;

import java.util.Map;

/**
 * 广告适配器: 由 AdSDK 按 pid 登记, 启动对应的广告平台并创建各类广告
 */
public abstract class BaseAdSDK {

   /**
    * Null until AdSDK.initSDK calls setPid, which it does before init.
    */
   protected String pid;

   public void setPid(String pid) {
      this.pid = pid;
   }

   public abstract AdSDK.AdType[] getSupportAdType();

   public abstract void init(Activity context, Map<String, String> config, ISDKListener listener);

   public abstract IAd createAd(AdSDK.AdType type, String spaceId);
}
