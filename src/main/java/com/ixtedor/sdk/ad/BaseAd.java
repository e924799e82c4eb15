/*
 * Stores pid and spaceId once, in the constructor, for every ad kind; subclasses still have to
 * implement destroy.
 */
package com.ixtedor.sdk.ad;

/**
 * 广告基类: 记录所属适配器的 pid 与广告位 id
 */
public abstract class BaseAd implements IAd {

   protected final String pid;
   protected final String spaceId;

   public BaseAd(String pid, String spaceId) {
      this.pid = pid;
      this.spaceId = spaceId;
   }

   @Override
   public String getPid() {
      return pid;
   }

   @Override
   public String getSpaceId() {
      return spaceId;
   }
}
