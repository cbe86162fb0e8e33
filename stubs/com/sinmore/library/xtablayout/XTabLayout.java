package com.sinmore.library.xtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stands in for the sinmore tab strip: the design library's TabLayout does the work
 * (setupWithViewPager takes the tabs from the pager's page titles). setxTabDisplayNum(n) makes n
 * tabs share the strip's width; with more tabs than that the strip scrolls.
 */
public class XTabLayout extends TabLayout {
    private int displayNum;

    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setxTabDisplayNum(int displayNum) {
        this.displayNum = displayNum;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (displayNum > 0 && width > 0 && getChildCount() > 0) {
            int tabCount = getTabCount();
            int mode = tabCount > displayNum ? MODE_SCROLLABLE : MODE_FIXED;
            if (getTabMode() != mode) {
                setTabMode(mode);
            }
            if (mode == MODE_SCROLLABLE) {
                ViewGroup strip = (ViewGroup) getChildAt(0);
                int tabWidth = width / displayNum;
                for (int i = 0; i < strip.getChildCount(); i++) {
                    View tab = strip.getChildAt(i);
                    tab.setMinimumWidth(tabWidth);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
