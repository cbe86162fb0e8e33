package com.qq.e.ads.banner2;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the GDT ad SDK's banner view (com.qq.e). The app only declares a field of this
 * type and never makes one, so it is an empty view.
 */
public class UnifiedBannerView extends FrameLayout {
    public UnifiedBannerView(Context context) {
        super(context);
    }
}
