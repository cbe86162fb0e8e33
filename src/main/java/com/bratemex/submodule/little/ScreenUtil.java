package com.bratemex.submodule.little;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen measures the city picker needs.
 */
public class ScreenUtil {

    /**
     * The height of the system navigation bar in pixels, or 0 where the system names none.
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
