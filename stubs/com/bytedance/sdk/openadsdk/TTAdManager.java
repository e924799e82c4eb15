// Plain stand-in for the TouTiao ad SDK's ad manager (com.bytedance.sdk.openadsdk.TTAdManager): creates ad loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    /** The stand-in needs no permission beyond the app's own. */
    public void requestPermissionIfNecessary(Context context) {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
