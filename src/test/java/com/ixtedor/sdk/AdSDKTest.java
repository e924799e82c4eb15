/*
 * Drives the ad SDK's four ad types through the adapter registered under the key "tt" and checks
 * the exact sequence of listener events each one produces. setUp builds an activity whose content
 * is a FrameLayout, installs a recording listener on the AdSDK singleton and starts the adapter.
 * Each test then creates an ad by that key and runs the main looper so that posted loads answer.
 * It then compares the recorded events, which are cleared after each comparison.
 */
package com.ixtedor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.ixtedor.sdk.ad.IBannerAd;
import com.ixtedor.sdk.ad.IInterstitialAd;
import com.ixtedor.sdk.ad.ISplashAd;
import com.ixtedor.sdk.ad.IVideoAd;
import com.ixtedor.sdk.base.ISDKListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdSDKTest {

   /**
    * Filled by both the ad listener proxy and the init listener; expect compares the list and then
    * empties it.
    */
   private final List<String> events = new ArrayList<>();
   /**
    * A code map with a non-empty codeId; the last test shows that an empty map makes the load
    * fail.
    */
   private final Map<String, String> code = Collections.singletonMap("codeId", "901");
   private Activity activity;
   private FrameLayout container;

   @Before
   public void setUp() {
      activity = Robolectric.buildActivity(Activity.class).setup().get();
      container = new FrameLayout(activity);
      activity.setContentView(container);
      // A dynamic proxy records every listener call without implementing each method: the method
      // name, plus the second argument when there is more than one, so a call whose second
      // argument is "ad not ready" records "adFailed ad not ready".
      AdSDK.getInstance().setAdListener((AdSDK.AdListener) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{AdSDK.AdListener.class},
            (p, m, a) -> {
               events.add(m.getName() + (a.length > 1 ? " " + a[1] : ""));
               return null;
            }));
      AdSDK.getInstance().initSDK("tt", new TouTiaoAdSDK(), activity, Collections.singletonMap("appId", "5001"),
            new ISDKListener() {
               @Override
               public void onSuccess() {
                  events.add("onSuccess");
               }

               @Override
               public void onFailed(String msg) {
                  events.add("onFailed " + msg);
               }
            });
   }

   private Object create(AdSDK.AdType type) {
      return AdSDK.getInstance().createAd("tt", type, "space");
   }

   /**
    * Loads answer through posts to the main looper, so their events only appear after this runs
    * the queued tasks.
    */
   private void idle() {
      shadowOf(Looper.getMainLooper()).idle();
   }

   private void expect(String... expected) {
      assertEquals(Arrays.asList(expected), events);
      events.clear();
   }

   /**
    * Finds the view by tag in the window of the most recently shown dialog, clicks it, then runs
    * the looper so the resulting events arrive.
    */
   private void clickInDialog(String tag) {
      ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(tag).performClick();
      idle();
   }

   @Test
   public void adapterStartsAndOnlyRegisteredAdaptersCreateAds() {
      expect("onSuccess");
      assertNull(AdSDK.getInstance().createAd("none", AdSDK.AdType.BANNER, "space"));
   }

   @Test
   public void splashLoadsIntoContainerAndSkipCloses() {
      // Drops the onSuccess that setUp left in the list.
      events.clear();
      ISplashAd ad = (ISplashAd) create(AdSDK.AdType.SPLASH);
      ad.loadAd(activity, container, code);
      idle();
      assertEquals(1, container.getChildCount());
      expect("adLoad", "adShow");
      container.findViewWithTag("skip").performClick();
      expect("adClosed");
      ad.destroy();
      assertEquals(0, container.getChildCount());
   }

   @Test
   public void bannerLandsInContainerAndDestroyEmptiesIt() {
      events.clear();
      IBannerAd ad = (IBannerAd) create(AdSDK.AdType.BANNER);
      ad.loadAd(activity, container, code);
      idle();
      expect("adLoad", "adShow");
      container.getChildAt(0).performClick();
      expect("adClicked");
      ad.hide();
      ad.destroy();
      assertEquals(0, container.getChildCount());
   }

   @Test
   public void interstitialIsReadyShowsAndCloses() {
      events.clear();
      IInterstitialAd ad = (IInterstitialAd) create(AdSDK.AdType.INTERSTITIAL);
      ad.loadAd(activity, code);
      idle();
      expect("adLoad", "adReady");
      ad.show();
      idle();
      expect("adShow");
      clickInDialog("close");
      expect("adClosed");
   }

   @Test
   public void videoIsReadyPlaysCompletesAndCloses() {
      events.clear();
      IVideoAd ad = (IVideoAd) create(AdSDK.AdType.VIDEO);
      ad.loadAd(activity, code);
      idle();
      expect("adLoad", "adReady");
      ad.play();
      idle();
      expect("adShow", "playStarted");
      // Moves the main looper's clock 15 seconds ahead so delayed posts due by then run;
      // playCompleted only appears after that.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
      expect("playCompleted");
      clickInDialog("close");
      expect("adClosed");
   }

   @Test
   public void missingCodeIdAndUseBeforeLoadFail() {
      events.clear();
      ((IBannerAd) create(AdSDK.AdType.BANNER)).loadAd(activity, container, Collections.emptyMap());
      idle();
      // A load with no codeId still reports adLoad first; the failure arrives once the looper
      // runs.
      expect("adLoad", "adFailed code id is empty");
      ((IInterstitialAd) create(AdSDK.AdType.INTERSTITIAL)).show();
      ((IVideoAd) create(AdSDK.AdType.VIDEO)).play();
      // Showing or playing an ad that never loaded fails at once, with no looper run needed.
      expect("adFailed ad not ready", "adFailed ad not ready");
      assertEquals(0, container.getChildCount());
   }
}
