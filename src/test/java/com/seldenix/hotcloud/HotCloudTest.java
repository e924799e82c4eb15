/*
 * Checks that HotCloud forwards each tracking call to TrackingIO only while HotCloudConfig's state
 * is on. The same seven calls are made once with the state off and once with it on, and only the
 * second pass records entries.
 */
package com.seldenix.hotcloud;

import static org.junit.Assert.assertEquals;

import com.reyun.sdk.TrackingIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HotCloudTest {

	/**
	 * Calls from init through exit, in the order TrackingIO is expected to record them.
	 */
	private void callAll() {
		HotCloud hotCloud = HotCloud.getInstance();
		hotCloud.init(RuntimeEnvironment.getApplication(), "key", "ch1");
		hotCloud.registerWithAccountID("u1");
		hotCloud.loginSuccessBusiness("u1");
		hotCloud.setPaymentStart("o1", "alipay", "CNY", 6f);
		hotCloud.setPaymentSuccess("o1", "alipay", "CNY", 6f);
		hotCloud.setCustomEvent("level", Collections.singletonMap("n", (Object) 3));
		hotCloud.exitHotCloud();
	}

	@Test
	public void callsReachTrackingIOOnlyWhileOn() {
		// calls is static, so entries left by earlier tests are cleared first.
		TrackingIO.calls.clear();
		HotCloudConfig.setHotCloudState(false);
		callAll();
		assertEquals(0, TrackingIO.calls.size());
		HotCloudConfig.setHotCloudState(true);
		callAll();
		assertEquals(Arrays.asList("init [key, ch1]", "register [u1]", "login [u1]",
				"paymentStart [o1, alipay, CNY, 6.0]", "payment [o1, alipay, CNY, 6.0]",
				"event [level, {n=3}]", "exit []"), TrackingIO.calls);
	}
}
