/*
 * Divides its height, less padding and the reserved navigation-bar strip, into 29 equal slots
 * drawn top to bottom from INDEX, and maps each touch to a slot. A down or move highlights the
 * slot and reports it only when it differs from the last one; an up or cancel clears the
 * highlight, so the next touch reports again even on the same entry.
 */
package com.bratemex.submodule.little.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.bratemex.R;

/**
 * The letter index on the right of the city list: "当前", "热门", A to Z and "#". Touching or
 * sliding over it reports the letter under the finger.
 */
public class SideIndexBar extends View {
    private static final String[] INDEX = {"当前", "热门", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mNavigationBarHeight;
    /**
     * -1 means no slot is highlighted.
     */
    private int mCurrentIndex = -1;
    private OnIndexTouchedChangedListener mListener;

    public interface OnIndexTouchedChangedListener {
        void onIndexChanged(String index, int position);
    }

    public SideIndexBar(Context context) {
        this(context, null);
    }

    public SideIndexBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideIndexBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The bar leaves this many pixels free at its bottom, for a navigation bar drawn over the
     * window.
     */
    public void setNavigationBarHeight(int height) {
        mNavigationBarHeight = height;
        invalidate();
    }

    public void setOnIndexChangedListener(OnIndexTouchedChangedListener listener) {
        mListener = listener;
    }

    private float itemHeight() {
        // Example: a 1160 px view with no padding and no reserved strip gives 1160 / 29 = 40 px
        // per slot; Math.max keeps the result from going negative when padding and strip exceed
        // the height.
        return (float) Math.max(0, getHeight() - getPaddingTop() - getPaddingBottom() - mNavigationBarHeight) / INDEX.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        for (int i = 0; i < INDEX.length; i++) {
            mPaint.setColor(getResources().getColor(i == mCurrentIndex ? R.color.color_F92929 : R.color.color_666666));
            // Each label is centered in its slot; subtracting half of ascent plus descent turns
            // the slot's center into a text baseline.
            float centerY = getPaddingTop() + itemHeight * i + itemHeight / 2;
            canvas.drawText(INDEX[i], getWidth() / 2f, centerY - (metrics.ascent + metrics.descent) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float itemHeight = itemHeight();
                // Zero before layout, or when padding and the strip fill the view; the event is
                // still consumed but nothing is reported, and no division by zero happens.
                if (itemHeight <= 0) {
                    return true;
                }
                // With 40 px slots, a touch at y = 100 lands in slot 2, "A"; the clamp maps
                // touches above or below the bar to the first or last entry.
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight);
                index = Math.max(0, Math.min(INDEX.length - 1, index));
                if (index != mCurrentIndex) {
                    mCurrentIndex = index;
                    invalidate();
                    if (mListener != null) {
                        mListener.onIndexChanged(INDEX[index], index);
                    }
                }
                // Returning true on ACTION_DOWN is what makes the view receive the following move
                // and up events.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mCurrentIndex = -1;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
