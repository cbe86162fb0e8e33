package com.sinmore.library.photopicker.utils.camera;

import android.content.Context;

/**
 * Stands in for the sinmore photo picker's size helper: screen size in pixels and dp to pixels.
 */
public class DensityUtil {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
