/*
 * Debug logging to Logcat, printed only while DEBUG is true.
 */
package com.calbetor.archer.log;

public class Log {

	public static boolean DEBUG = true;

	public static void d(String tag, String msg) {
		if (DEBUG) {
			android.util.Log.d(tag, msg);
		}
	}
}
