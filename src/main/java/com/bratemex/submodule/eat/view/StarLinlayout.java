/*
 * Shows a rating as five star ImageViews spaced 2 dp apart and picks each star's background from a
 * float value. setStarSize stores the value and requests a layout, and onLayout applies the
 * backgrounds, so a change appears only after the next layout pass.
 */
package com.bratemex.submodule.eat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bratemex.R;
import com.bratemex.utils.Util;
import com.sinmore.library.util.LogUtils;

public class StarLinlayout extends LinearLayout {
    private static final String TAG = "StarLinlayout";
    /**
     * Rating value; fractional values are allowed, and the whole part counts the foul_star stars.
     */
    private float star = 0;
    private int width;
    private int hight;

    public StarLinlayout(Context context) {
        super(context);
        initView(context);
    }

    public StarLinlayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StarLinlayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        for (int i = 0; i < 5; i++) {
            ImageView star = new ImageView(context);
            star.setBackgroundResource(R.drawable.star_nomal);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i != 0) {
                lp.leftMargin = Util.dp2px(context, 2);
            }
            star.setLayoutParams(lp);
            addView(star);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.hight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        LogUtils.i(TAG, "onLayout: size = " + getChildCount());
        // Assumes the five children created in initView, in order.
        for (int i = 0; i < 5; i++) {
            ImageView view = (ImageView) getChildAt(i);
            // Truncates toward zero; e.g. 3.5 gives index 3, so stars 0 to 2 get foul_star, star 3
            // gets ban_star and star 4 gets xingxingx.
            int index = (int) star;
            // Zero shows all five as star_nomal; 4.0 skips the ban_star case and leaves star 4 as
            // xingxingx; 5 or more fills all five with foul_star, and negatives fall through to
            // xingxingx.
            if (star == 0) {
                view.setBackgroundResource(R.drawable.star_nomal);
            } else if (star - index > 0 && i == index) {
                view.setBackgroundResource(R.drawable.ban_star);
            } else if (i < index) {
                view.setBackgroundResource(R.drawable.foul_star);
            } else {
                view.setBackgroundResource(R.drawable.xingxingx);
            }
        }
    }


    public void setStarSize(float star) {
        this.star = star;
        requestLayout();

    }
}
