/*
 * Identifies an ad by adapter pid and space id; each implementation defines what destroy does.
 */
package com.ixtedor.sdk.ad;

/**
 * 一个广告位上的广告
 */
public interface IAd {

   String getPid();

   String getSpaceId();

   void destroy();
}
