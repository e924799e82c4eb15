package com.dalrerio.mixsdk.analyse.sdk.config;

/**
 * Analytics addresses and timings.
 */
public class Const {
	/** suid 生成地址，以 "?sign=" 结尾，由 EagleAnalyseProxy.initAnalyse 设置 */
	public static String Eagle_Analyse_SUID_Host = "";
	/** 心跳上报间隔（毫秒） */
	public static long HEARTBEAT_INTERVAL = 5 * 60 * 1000L;
}
