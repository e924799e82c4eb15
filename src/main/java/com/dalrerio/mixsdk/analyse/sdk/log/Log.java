package com.dalrerio.mixsdk.analyse.sdk.log;

/**
 * Analytics log, printed only when debug is on (meta-data ulog.enable).
 */
public class Log {
	/**
	 * Off until initAnalyse sets it, so nothing is printed before that.
	 */
	private static boolean debug = false;

	public static void setDebug(boolean isDebug) {
		debug = isDebug;
	}

	public static void e(String tag, String msg) {
		if (debug) {
			// String.valueOf turns a null message into "null".
			android.util.Log.e(tag, String.valueOf(msg));
		}
	}
}
