package com.bratemex.utils;

import android.util.DisplayMetrics;

import com.bratemex.MyApplication;

/**
 * Screen sizes and dp conversion from the application's display, for code without a Context.
 */
public class DensityUtil {

    private static DisplayMetrics metrics() {
        return MyApplication.getContext().getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /**
     * Rounds to the nearest pixel.
     */
    public static int dip2px(int dpValue) {
        return (int) (dpValue * metrics().density + 0.5f);
    }
}
