/*
 * Holds the analytics SDK version as a public, mutable static string.
 */
package com.dalrerio.mixsdk.analyse.sdk.config;

public class Version {
	public static String VersionName = "1.3.7";
}
