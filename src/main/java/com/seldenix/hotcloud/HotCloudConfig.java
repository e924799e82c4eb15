/*
 * Process-wide on/off flag that stays false until set; because the field is volatile, a write on
 * one thread is seen by reads on other threads.
 */
package com.seldenix.hotcloud;

/**
 * 热云开关,由游戏设置
 */
public class HotCloudConfig {

	private static volatile boolean hotCloudState = false;

	public static boolean getHotCloudState() {
		return hotCloudState;
	}

	public static void setHotCloudState(boolean state) {
		hotCloudState = state;
	}
}
