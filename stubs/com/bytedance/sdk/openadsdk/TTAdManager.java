package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for Pangle's ad manager (see TTAdSdk): asks for no permission and makes ad loaders.
 */
public class TTAdManager {
    private final Context appContext;

    TTAdManager(Context appContext) {
        this.appContext = appContext;
    }

    /** The stand-in needs no permission, so nothing is asked. */
    public void requestPermissionIfNecessary(Context context) {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context != null ? context.getApplicationContext() : appContext);
    }
}
