/*
 * Places children in lines along its orientation, starting a new line when a child would pass the
 * available length or its layout params ask for one. onMeasure measures every visible child,
 * stores its top-left in the child's FlowLayout.LayoutParams and sizes the group from the lines;
 * onLayout then only places children at those stored positions. In horizontal orientation the
 * configured spacing is replaced by equal gaps sized for three children per row. Children can be
 * built from a BaseAdapter, with taps reported by index through OnItemClickListener. drawChild can
 * also overlay spacing arrows for debugging.
 */
package com.bratemex.submodule.eat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bratemex.R;

public class FlowLayout extends ViewGroup {
    private static final String TAG = "FlowLayout";

    /**
     * Default gaps in pixels, used when a child's params set none. By the code, the horizontal one
     * spaces lines apart and the vertical one spaces children along a line.
     */
    private int horizontalSpacing = 0;
    private int verticalSpacing = 0;
    /**
     * HORIZONTAL fills rows left to right; VERTICAL fills columns top to bottom.
     */
    private int orientation = HORIZONTAL;

    /**
     * Arrows are drawn unless the style turns them off.
     */
    private boolean debugDraw = true;

    public final static int HORIZONTAL = 0;

    public final static int VERTICAL = 1;

    public FlowLayout(Context context) {
        super(context);
        readStyleParameters(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readStyleParameters(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readStyleParameters(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Available content size with padding removed; the wrap test compares against this.
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight() - getPaddingLeft();
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int sizeLength;
        int modeLength;

        // "Length" is the axis children run along within a line and "thickness" the axis lines
        // stack on, so one loop serves both orientations.
        if (orientation == HORIZONTAL) {
            sizeLength = sizeWidth;
            modeLength = modeWidth;
        }
        else {
            sizeLength = sizeHeight;
            modeLength = modeHeight;
        }

        int contentLength = 0;
        int contentThickness = 0;
        int lineThickness = 0;
        int lineThicknessWithSpacing = 0;
        // lineLength is where the next child on the current line would start, trailing spacing
        // included; prevLinePosition is the cross-axis offset of the current line.
        int lineLength = 0;
        int prevLinePosition = 0;

        final int count = getChildCount();

        for (int index = 0; index < count; index++) {
            final View child = getChildAt(index);
            if (child.getVisibility() == GONE) {
                continue;
            }

            final LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();

            // Padding is taken off the parent's spec, and the child's own width and height decide
            // whether it gets an exact, at-most or unspecified spec.
            final int childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(),
                                                                 layoutParams.width);
            final int childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(),
                                                                  layoutParams.height);

            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            Log.i(TAG, "onMeasure: 1 step = child width = " + child.getWidth()
                    +" child height = " + child.getHeight() + " child top = " + child.getPaddingTop() + " child right = "
                    + child.getPaddingRight());

            // A child's own spacing wins over the group default.
            int spacingThickness = getHorizontalSpacing(layoutParams);
            int spacingLength = getVerticalSpacing(layoutParams);
            int childLength;
            int childThickness;

            if (orientation == HORIZONTAL) {
                childLength = child.getMeasuredWidth();
                childThickness = child.getMeasuredHeight();
                //设置等间距
                spacingLength = (sizeWidth - (childLength * 3)) / 4;
                spacingThickness = spacingLength;
                Log.i(TAG, "onMeasure: spacingLength = " + spacingLength + " spacingThickness = " + spacingThickness);
            }
            else {
                childLength = child.getMeasuredHeight();
                childThickness = child.getMeasuredWidth();
            }

            // posLength is where this child would end on the current line, without the spacing
            // after it.
            int posLength = lineLength + childLength;
            lineLength = posLength + spacingLength;

            // The child starts a new line. Trace with a content width of 340, children 100 wide
            // and a gap of 10: the ends fall at 100, 210 and 320; the fourth child's end of 430
            // exceeds 340, so it opens a line ending at 100. Under an unspecified spec only
            // newLine wraps.
            if (layoutParams.newLine || (modeLength != MeasureSpec.UNSPECIFIED && posLength > sizeLength)) {
                // The new line sits past the previous one by that line's thickest child plus
                // spacing, e.g. 100 + 10 = 110.
                prevLinePosition += lineThicknessWithSpacing;

                lineThicknessWithSpacing = childThickness + spacingThickness;

                lineLength = childLength + spacingLength;
                lineThickness = childThickness;
                posLength = childLength;
            }

            // A thicker child on the line pushes the next line further out.
            lineThicknessWithSpacing = Math.max(lineThicknessWithSpacing, childThickness + spacingThickness);
            lineThickness = Math.max(lineThickness, childThickness);

            int xPos;
            int yPos;
            if (orientation == HORIZONTAL) {
                // Adding the spacing gives a row a leading gap: in the example the children start
                // at 10, 120 and 230, leaving 10 after the last.
                xPos = getPaddingLeft() + posLength - childLength + spacingLength;
                yPos = getPaddingTop() + prevLinePosition;
            }
            else {
                // Vertical columns get no leading gap.
                xPos = getPaddingLeft() + prevLinePosition;
                yPos = getPaddingTop() + posLength - childLength;
            }
            // Stored for onLayout to read, so onMeasure must have run for the current children
            // first.
            layoutParams.setPosition(xPos, yPos);
            // The longest line end, excluding the spacing after the child.
            contentLength = Math.max(contentLength, posLength);
            Log.i(TAG, "onMeasure: 2 step = child width = " + child.getWidth()
                    +" child height = " + child.getHeight() + " child top = " + child.getPaddingTop() + " child right = "
                    + child.getPaddingRight());
            // Recomputed for each child, so after the loop it is the last line's offset plus its
            // thickest child.
            contentThickness = prevLinePosition + lineThickness;
        }

        if (orientation == HORIZONTAL) {
            contentLength += getPaddingLeft() + getPaddingRight();
            contentThickness += getPaddingBottom() + getPaddingTop();
        }
        else {
            contentLength += getPaddingBottom() + getPaddingTop();
            contentThickness += getPaddingLeft() + getPaddingRight();
        }

        if (orientation == HORIZONTAL) {
            // resolveSize keeps the content size under UNSPECIFIED, caps it under AT_MOST and uses
            // the spec size under EXACTLY.
            setMeasuredDimension(resolveSize(contentLength, widthMeasureSpec), resolveSize(contentThickness, heightMeasureSpec));
        }
        else {
            setMeasuredDimension(resolveSize(contentThickness, widthMeasureSpec), resolveSize(contentLength, heightMeasureSpec));
        }

    }

    private int getVerticalSpacing(LayoutParams layoutParams) {
        //判断是否设置了垂直的间隔
        return layoutParams.verticalSpacingSpecified() ? layoutParams.verticalSpacing : verticalSpacing;
    }

    private int getHorizontalSpacing(LayoutParams layoutParams) {
        //判断是否设置了水平方向的间隔
        return layoutParams.horizontalSpacingSpecified() ? layoutParams.horizontalSpacing : horizontalSpacing;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each child is placed at the x and y that onMeasure stored, with its measured size; both
        // branches place it the same way.
        final int count = getChildCount();
        for (int index = 0; index < count; index++) {
            final View child = getChildAt(index);
            final LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
            if (index < 3) {
                int width = (getMeasuredWidth() - child.getWidth() * 3) / 3;
                child.layout(layoutParams.x, layoutParams.y, layoutParams.x + child.getMeasuredWidth(),
                        layoutParams.y + child.getMeasuredHeight());
            } else {
                child.layout(layoutParams.x, layoutParams.y,
                        layoutParams.x + child.getMeasuredWidth(), layoutParams.y + child.getMeasuredHeight());
            }


        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // The overlay is drawn after the child, so it appears on top of it.
        final boolean more = super.drawChild(canvas, child, drawingTime);
        drawDebugInfo(canvas, child);
        return more;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Params of another type fail this check, and ViewGroup then converts them through
        // generateLayoutParams; the result has no spacing override and no newLine.
        return p instanceof LayoutParams;
    }

    @Override
    protected FlowLayout.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public FlowLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Used for children inflated from XML, so their spacing and newLine attributes are read.
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected FlowLayout.LayoutParams generateLayoutParams(ViewGroup.LayoutParams layoutParams) {
        return new LayoutParams(layoutParams);
    }

    private void readStyleParameters(Context context, AttributeSet attributeSet) {
        // Attributes are read by position in the styleable array, so its entries must stay in the
        // order these indices assume.
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.FlowLayout);
        try {
            horizontalSpacing = a.getDimensionPixelSize(1, 0);
            verticalSpacing = a.getDimensionPixelSize(3, 0);
            orientation = a.getInteger(2, HORIZONTAL);
            debugDraw = a.getBoolean(0, true);
        }
        finally {
            a.recycle();
        }
    }

    /**
     * The arrows show the configured spacing values, not the equal gaps onMeasure computes in
     * horizontal orientation. A child's own spacing is drawn with childPaint and the group default
     * with boxPaint.
     */
    private void drawDebugInfo(Canvas canvas, View child) {
        if (!debugDraw) {
            return;
        }

        // New paints are created for every child on every draw while debug drawing is on.
        Paint childPaint = createPaint(0xFFFFFF00);
        Paint boxPaint = createPaint(0xFF00FF00);
        Paint newLinePaint = createPaint(0xFFFF0000);

        LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
        // Draw the horizontal spacing
        if (layoutParams.horizontalSpacing > 0) {
            // A line from the child's right edge spans the gap, and two short strokes 4 pixels
            // back form the arrowhead.
            float xPos = child.getRight();
            float yPos = child.getTop() + child.getHeight() / 2.0f;
            canvas.drawLine(xPos, yPos, xPos + layoutParams.horizontalSpacing, yPos, childPaint);
            canvas.drawLine(xPos + layoutParams.horizontalSpacing - 4.0f, yPos - 4.0f,
                                   xPos + layoutParams.horizontalSpacing, yPos, childPaint);
            canvas.drawLine(xPos + layoutParams.horizontalSpacing - 4.0f, yPos + 4.0f,
                                   xPos + layoutParams.horizontalSpacing, yPos, childPaint);
        }
        else if (horizontalSpacing > 0) {
            float xPos = child.getRight();
            float yPos = child.getTop() + child.getHeight() / 2.0f;
            canvas.drawLine(xPos, yPos, xPos + horizontalSpacing, yPos, boxPaint);
            canvas.drawLine(xPos + horizontalSpacing - 4.0f, yPos - 4.0f, xPos + horizontalSpacing, yPos, boxPaint);
            canvas.drawLine(xPos + horizontalSpacing - 4.0f, yPos + 4.0f, xPos + horizontalSpacing, yPos, boxPaint);
        }

        // Draw the vertical spacing
        if (layoutParams.verticalSpacing > 0) {
            // Vertical arrows start at the child's bottom centre and point down by the gap.
            float xPos = child.getLeft() + child.getWidth() / 2.0f;
            float yPos = child.getBottom();
            canvas.drawLine(xPos, yPos, xPos, yPos + layoutParams.verticalSpacing, childPaint);

            canvas.drawLine(xPos - 4.0f, yPos + layoutParams.verticalSpacing - 4.0f,
                                   xPos, yPos + layoutParams.verticalSpacing, childPaint);
            canvas.drawLine(xPos + 4.0f, yPos + layoutParams.verticalSpacing - 4.0f,
                                   xPos, yPos + layoutParams.verticalSpacing, childPaint);
        }
        else if (verticalSpacing > 0) {
            float xPos = child.getLeft() + child.getWidth() / 2.0f;
            float yPos = child.getBottom();
            canvas.drawLine(xPos, yPos, xPos, yPos + verticalSpacing, boxPaint);
            canvas.drawLine(xPos - 4, yPos + verticalSpacing - 4.0f, xPos, yPos + verticalSpacing, boxPaint);
            canvas.drawLine(xPos + 4, yPos + verticalSpacing - 4.0f, xPos, yPos + verticalSpacing, boxPaint);
        }

        // Draw an indicator at the start of new lines
        if (layoutParams.newLine) {
            // The new-line marker is a 12-pixel stroke across the line's start: vertical in rows,
            // horizontal in columns.
            if (orientation == HORIZONTAL) {
                float xPos = child.getLeft();
                float yPos = child.getTop() + child.getHeight() / 2.0f;
                canvas.drawLine(xPos, yPos - 6.0f, xPos, yPos + 6.0f, newLinePaint);
            }
            else {
                float xPos = child.getLeft() + child.getWidth() / 2.0f;
                float yPos = child.getTop();
                canvas.drawLine(xPos - 6.0f, yPos, xPos + 6.0f, yPos, newLinePaint);
            }
        }
    }

    private Paint createPaint(int color) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(2.0f);
        return paint;
    }

    /**
     * Source of children for notifyChange; it must be set before notifyChange is called.
     */
    private BaseAdapter mAdapter;

    public void setAdapter(BaseAdapter adapter) {
        mAdapter = adapter;
        notifyChange();
    }

    public void notifyChange() {
        // Every child is replaced, so views added by other means disappear on each call.
        removeAllViews();
        final int size = mAdapter.getCount();
        for (int index = 0; index < size; index++) {
            // No convertView is passed, so each item view comes fresh from the adapter.
            View view = mAdapter.getView(index, null, this);
            final int finalIndex = index;
            // This replaces any click listener the adapter set on the item's root view; the index
            // is captured in a final copy for the callback.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(FlowLayout.this, view, finalIndex);
                    }
                }
            });
            // When the item view carries no params, addView uses generateDefaultLayoutParams,
            // which gives wrap-content size and no spacing overrides.
            addView(view);
        }
    }



    /**
     * Neither setter requests a new layout, so the value takes effect at the next measure; in
     * horizontal orientation onMeasure overrides both anyway.
     */
    public void setHorizontalSpacing (int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    /**
     * Per-child params: optional spacing overrides, a flag that forces a new line, and the
     * position onMeasure computes.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        /**
         * -1 marks a spacing as unset, so the group default applies.
         */
        private static int NO_SPACING = -1;

        private int horizontalSpacing = NO_SPACING;

        private int verticalSpacing = NO_SPACING;

        private boolean newLine = false;

        /**
         * Top-left position written by onMeasure and read by onLayout.
         */
        private int x;

        private int y;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
            readStyleParameters(context, attributeSet);
        }

        public LayoutParams(ViewGroup.LayoutParams layoutParams) {
            super(layoutParams);
        }

        public boolean horizontalSpacingSpecified() {
            return horizontalSpacing != NO_SPACING;
        }

        public boolean verticalSpacingSpecified() {
            return verticalSpacing != NO_SPACING;
        }

        public void setPosition(int x, int y) {
            this.x = x;
            this.y = y;
        }

        /**
         * Indices refer to positions in this styleable array; missing spacing attributes fall back
         * to NO_SPACING.
         */
        private void readStyleParameters(Context context, AttributeSet attributeSet) {
            TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.FlowLayout_LayoutParams);
            try {
                horizontalSpacing = a.getDimensionPixelSize(0, NO_SPACING);
                verticalSpacing = a.getDimensionPixelSize(2, NO_SPACING);
                newLine = a.getBoolean(1, false);
            }
            finally {
                a.recycle();
            }
        }
    }

    private OnItemClickListener mOnItemClickListener;

    /**
     * Only item views built by notifyChange report taps here.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * parent is this layout and position is the item's index in the adapter.
         */
        void onItemClick(ViewGroup parent, View view, int position);
    }
}
