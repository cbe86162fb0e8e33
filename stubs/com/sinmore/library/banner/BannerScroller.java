package com.sinmore.library.banner;

import android.content.Context;
import android.widget.Scroller;

/**
 * Stands in for the sinmore banner's scroller: a Scroller whose page-change scrolls take the
 * duration given to setDuration (800 ms until set).
 */
public class BannerScroller extends Scroller {
    private int mDuration = 800;

    public BannerScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    public void setDuration(int time) {
        mDuration = time;
    }
}
