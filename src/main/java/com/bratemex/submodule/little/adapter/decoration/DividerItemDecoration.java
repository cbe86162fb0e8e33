/*
 * Draws a thin horizontal divider under RecyclerView rows. The constructor resolves the colour
 * from the theme attribute cpSectionBackground and converts 0.5dp to pixels. getItemOffsets
 * reserves that height below every item, and onDraw paints a rectangle into the gap under each
 * attached child except the last, spanning the parent's width minus its horizontal padding.
 */
package com.bratemex.submodule.little.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.bratemex.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Paint mPaint;
    private float
            dividerHeight;
    public DividerItemDecoration(Context context) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        TypedValue typedValue = new TypedValue();
        // With resolveRefs true the attribute is followed to a colour resource, whose id is read
        // on the next line.
        context.getTheme().resolveAttribute(R.attr.cpSectionBackground, typedValue, true);
        mPaint.setColor(context.getResources().getColor(typedValue.resourceId));
        dividerHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 0.5f, context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        super.getItemOffsets(outRect, view, parent, state);
        // The cast truncates: at density 2.0 the 0.5dp becomes 1.0px and the offset is 1, but at
        // density 1.0 it is 0.5px and the offset becomes 0.
        outRect.bottom = (int) dividerHeight;
    }
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int count = parent.getChildCount();
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        // Stopping at count - 1 skips the last attached child, which is the last visible row and
        // not always the adapter's last item.
        for (int i = 0; i < count - 1; i++) {
            final View child = parent.getChildAt(i);
            // The rectangle starts at the child's bottom and keeps the float height, so it fills
            // the reserved offset.
            c.drawRect(left, child.getBottom(), right, child.getBottom() + dividerHeight, mPaint);
        }
    }
}
