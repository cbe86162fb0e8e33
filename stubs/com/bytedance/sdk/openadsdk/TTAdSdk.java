package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the Pangle ad SDK's entry point (com.bytedance.sdk.openadsdk). Pangle can't be had
 * here: this plain stand-in keeps the app's context and hands out one ad manager, whose ads load
 * and play through their callbacks without showing anything.
 */
public class TTAdSdk {
    private static TTAdManager adManager;

    /** Called once at the app's start. */
    public static void init(Context context) {
        adManager = new TTAdManager(context.getApplicationContext());
    }

    public static TTAdManager getAdManager() {
        if (adManager == null) {
            throw new IllegalStateException("TTAdSdk.init was not called");
        }
        return adManager;
    }
}
