package com.bratemex;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView that counts its own scroll distance, so computeVerticalScrollOffset gives the
 * real pixels scrolled even when the rows differ in height (a tall header above a grid), where
 * the layout manager only estimates it.
 */
public class MySelefRecyclerView extends RecyclerView {
    private int mScrollY;

    public MySelefRecyclerView(Context context) {
        super(context);
    }

    public MySelefRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MySelefRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        // Back at the top the count starts again, so jumps and data changes don't leave it off.
        if (super.computeVerticalScrollOffset() <= 0) {
            mScrollY = 0;
        } else {
            mScrollY += dy;
        }
        super.onScrolled(dx, dy);
    }

    @Override
    public int computeVerticalScrollOffset() {
        return mScrollY;
    }
}
