/*
 * Shows a whole-number rating as five star ImageViews spaced 2 dp apart, like StarLinlayout but
 * with only two states per star. setStarSize stores the count and requests a layout, and onLayout
 * then gives the first count stars star_click and the rest star_nomal.
 */
package com.bratemex.submodule.eat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bratemex.R;
import com.bratemex.utils.Util;

public class StarLinlayoutNew extends LinearLayout {
    /**
     * Same tag string as StarLinlayout, so both classes' layout logs appear under one tag.
     */
    private static final String TAG = "StarLinlayout";
    private int star = 0;
    private int width;
    private int hight;

    public StarLinlayoutNew(Context context) {
        super(context);
        initView(context);
    }

    public StarLinlayoutNew(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StarLinlayoutNew(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
        Log.i(TAG, "onLayout: size = "+getChildCount());
        // Expects exactly the five children from initView.
        for (int i = 0; i < 5; i++) {
            ImageView view = (ImageView) getChildAt(i);
            // The zero case gives the same result as the final else; e.g. 3 marks stars 0 to 2, 5
            // or more marks all five, and a negative value marks none.
            if (star == 0) {
                view.setBackgroundResource(R.drawable.star_nomal);
            } else if (star>i) {
                view.setBackgroundResource(R.drawable.star_click);
            } else {
                view.setBackgroundResource(R.drawable.star_nomal);
            }
        }
    }


    /**
     * The new value shows only after the layout pass that requestLayout schedules.
     */
    public void setStarSize(int star) {
        this.star = star;
        requestLayout();
    }
}
