/*
 * Adapts the TTAdSdk ad network to the BaseAdSDK contract. It reports the four ad kinds it serves
 * and sets up the network once in init, using the app's label and the appId from the config map.
 * For each request it builds one matching ad wrapper. Each wrapper later gets its loader from
 * TTAdSdk.getAdManager(), which init configures.
 */
package com.ixtedor.sdk;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ixtedor.sdk.ad.BaseAd;
import com.ixtedor.sdk.ad.IAd;
import com.ixtedor.sdk.base.BaseAdSDK;
import com.ixtedor.sdk.base.ISDKListener;

import java.util.Map;

public class TouTiaoAdSDK extends BaseAdSDK {

   @Override
   public AdSDK.AdType[] getSupportAdType() {
      return new AdSDK.AdType[]{
            AdSDK.AdType.BANNER, AdSDK.AdType.INTERSTITIAL, AdSDK.AdType.SPLASH, AdSDK.AdType.VIDEO
      };
   }

   @Override
   public void init(Activity context, Map<String, String> config, ISDKListener listener) {

      // Fallback name, kept when the package lookup fails or the manifest label is not a string
      // resource (labelRes is 0).
      String appname = "test";
      PackageManager packageManager = context.getPackageManager();

      try {
         PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
         int labelRes = packageInfo.applicationInfo.labelRes;
         if (labelRes != 0) {
            appname = context.getResources().getString(labelRes);
         }
      } catch (PackageManager.NameNotFoundException e) {
         // A lookup failure is only logged, and init continues with the fallback name.
         e.printStackTrace();
      }

      TTAdSdk.init(context, new TTAdConfig.Builder()
            .appId(config.get("appId"))
            .useTextureView(false) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
            .appName(appname)
            .titleBarTheme(1)
            .allowShowNotify(true) //是否允许sdk展示通知栏提示
            .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
            .debug(false) //是否打开调试日志
            .directDownloadNetworkType(4, 1) //允许直接下载的网络状态集合
            .supportMultiProcess(false) //是否支持多进程，true支持
            .build());
      TTAdSdk.getAdManager().requestPermissionIfNecessary(context);
      // Success is reported right away and unconditionally; init does not wait for the network to
      // become ready.
      listener.onSuccess();
   }

   @Override
   public IAd createAd(AdSDK.AdType type, String spaceId) {
      // Any AdType without a case below returns null; pid is the inherited value passed to every
      // wrapper.
      BaseAd ad = null;
      switch (type) {
         case SPLASH:
            ad = new TouTiaoSplashAd(pid, spaceId);
            break;
         case BANNER:
            ad = new TouTiaoBannerAd(pid, spaceId);
            break;
         case INTERSTITIAL:
            ad = new TouTiaoInteractionAd(pid, spaceId);
            break;
         case VIDEO:
            ad = new TouTiaoVideoAd(pid, spaceId);
            break;
      }

      return ad;
   }
}
