/*
 * Singleton registry of ad adapters keyed by pid, which also relays ad events. initSDK stamps the
 * pid on an adapter, stores it, then starts it. createAd delegates only to an adapter that lists
 * the requested type. Each event method forwards to the one listener set by setAdListener and does
 * nothing while no listener is set.
 */
package com.ixtedor.sdk;

import android.app.Activity;

import com.ixtedor.sdk.ad.IAd;
import com.ixtedor.sdk.base.BaseAdSDK;
import com.ixtedor.sdk.base.ISDKListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 广告入口: 按 pid 登记并启动广告适配器, 通过它创建广告, 并把所有广告事件交给游戏设置的监听器。
 */
public class AdSDK {

   public enum AdType {
      SPLASH, BANNER, INTERSTITIAL, VIDEO
   }

   /** 游戏接收广告事件的监听器 */
   public interface AdListener {
      void adLoad(IAd ad);

      void adReady(IAd ad);

      void adFailed(IAd ad, String msg);

      void adShow(IAd ad);

      void adClicked(IAd ad);

      void adClosed(IAd ad);

      void playStarted(IAd ad);

      void playCompleted(IAd ad);

      void playError(IAd ad, String msg);
   }

   private static AdSDK instance;

   /**
    * Holds one adapter per pid; registering a pid again replaces the earlier adapter in the map.
    */
   private final Map<String, BaseAdSDK> sdks = new HashMap<>();
   /**
    * Null until setAdListener is called, so events raised before then are dropped.
    */
   private AdListener listener;

   public static synchronized AdSDK getInstance() {
      if (instance == null) {
         instance = new AdSDK();
      }
      return instance;
   }

   public void setAdListener(AdListener listener) {
      this.listener = listener;
   }

   /**
    * 登记适配器并启动它
    */
   public void initSDK(String pid, BaseAdSDK sdk, Activity activity, Map<String, String> config, ISDKListener sdkListener) {
      // The pid is set before init, so the adapter already knows it while starting.
      sdk.setPid(pid);
      // Stored before init, so createAd can find the adapter even while it is still starting.
      sdks.put(pid, sdk);
      sdk.init(activity, config, sdkListener);
   }

   /**
    * 通过 pid 的适配器创建广告; 适配器未登记或不支持该类型时返回 null
    */
   public IAd createAd(String pid, AdType type, String spaceId) {
      BaseAdSDK sdk = sdks.get(pid);
      // The supported-type array is wrapped as a list to test membership. For example, an adapter
      // that supports {BANNER, VIDEO} asked for SPLASH returns null without its createAd being
      // called.
      if (sdk == null || !Arrays.asList(sdk.getSupportAdType()).contains(type)) {
         return null;
      }
      return sdk.createAd(type, spaceId);
   }

   public void adLoad(IAd ad) {
      if (listener != null) listener.adLoad(ad);
   }

   public void adReady(IAd ad) {
      if (listener != null) listener.adReady(ad);
   }

   public void adFailed(IAd ad, String msg) {
      if (listener != null) listener.adFailed(ad, msg);
   }

   public void adShow(IAd ad) {
      if (listener != null) listener.adShow(ad);
   }

   public void adClicked(IAd ad) {
      if (listener != null) listener.adClicked(ad);
   }

   public void adClosed(IAd ad) {
      if (listener != null) listener.adClosed(ad);
   }

   public void playStarted(IAd ad) {
      if (listener != null) listener.playStarted(ad);
   }

   public void playCompleted(IAd ad) {
      if (listener != null) listener.playCompleted(ad);
   }

   public void playError(IAd ad, String msg) {
      if (listener != null) listener.playError(ad, msg);
   }
}
