/*
 * Draws a dimmed overlay with a clear square window, a frame around the window and a scan line
 * that moves down through it. Each onDraw works out the window from the current view size, paints
 * the mask and frame, advances the line, and schedules the next redraw, so the animation is a draw
 * loop that keeps posting itself.
 */
package com.bratemex.qrcode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.bratemex.R;

/**
 * The scanning window over the camera preview: a square three fifths of the width wide, a fifth of
 * the height from the top (where QRScanningActivity places its tip below), the rest dimmed, with a
 * line sweeping down the window.
 */
public class QRCodeScanView extends View {
    private static final long ANIMATION_DELAY = 16L;
    private static final int LINE_STEP = 6;
    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mFrame = new Rect();
    /**
     * Current y of the scan line. The value -1 lies outside any window, so the first draw resets
     * it to the window's top.
     */
    private int mLineTop = -1;

    public QRCodeScanView(Context context) {
        this(context, null);
    }

    public QRCodeScanView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeScanView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMaskPaint.setColor(0x99000000);
        mFramePaint.setColor(getResources().getColor(R.color.color_F92929));
        // A stroke two density-independent pixels wide, shared by the frame outline and the scan
        // line.
        mFramePaint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // For a 1080x1920 view: side 648, left 216 and top 384, so the window spans x 216 to 864
        // and y 384 to 1032.
        int side = width * 3 / 5;
        int left = (width - side) / 2;
        int top = height / 5;
        mFrame.set(left, top, left + side, top + side);
        // Four non-overlapping strips cover everything outside the window: full width above and
        // below it, and window-height strips to its left and right.
        canvas.drawRect(0, 0, width, mFrame.top, mMaskPaint);
        canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, mMaskPaint);
        canvas.drawRect(mFrame.right, mFrame.top, width, mFrame.bottom, mMaskPaint);
        canvas.drawRect(0, mFrame.bottom, width, height, mMaskPaint);

        mFramePaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(mFrame, mFramePaint);

        // Wraps the line back to the top once it reaches the bottom, and after a resize that
        // leaves it outside the new window; a 648 px window takes 108 steps of 6 px per sweep.
        if (mLineTop < mFrame.top || mLineTop >= mFrame.bottom) {
            mLineTop = mFrame.top;
        }
        mFramePaint.setStyle(Paint.Style.FILL);
        canvas.drawLine(mFrame.left, mLineTop, mFrame.right, mLineTop, mFramePaint);
        mLineTop += LINE_STEP;
        // Only the window area is invalidated about 16 ms later, which keeps the loop going for as
        // long as the view is drawn.
        postInvalidateDelayed(ANIMATION_DELAY, mFrame.left, mFrame.top, mFrame.right, mFrame.bottom);
    }
}
