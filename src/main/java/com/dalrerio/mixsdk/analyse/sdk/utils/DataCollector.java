package com.dalrerio.mixsdk.analyse.sdk.utils;

import android.os.Build;
import android.os.SystemClock;

/**
 * Device facts for the suid request.
 */
public class DataCollector {

	/** 开机至今的毫秒数 */
	public static long getUptime() {
		// Counts from boot and includes deep sleep; it is unaffected by wall-clock changes.
		return SystemClock.elapsedRealtime();
	}

	/** 是否运行在 VirtualBox 类模拟器中 */
	public static boolean isVbox() {
		// Joined and lowercased so the substring match ignores case and can hit any of the four
		// fields.
		String facts = (Build.HARDWARE + " " + Build.PRODUCT + " " + Build.MODEL + " " + Build.FINGERPRINT).toLowerCase();
		return facts.contains("vbox") || facts.contains("virtualbox");
	}
}
