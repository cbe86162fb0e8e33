/*
 * Reserves a 28 dp strip above each row that starts a new section and paints it with the theme
 * background and that row's section text in 13 sp. getItemOffsets and onDraw both decide through
 * startsSection, so the gap and its drawing always fall on the same rows. Because onDraw paints
 * beneath the children, in the gap, each header scrolls away with its row.
 */
package com.bratemex.submodule.little.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.bratemex.R;
import com.bratemex.submodule.little.bean.City;

import java.util.List;

/**
 * Draws a section title (the located entry, the hot cities, a first letter) above the first row of
 * each section of the city list, on the theme's section background.
 */
public class SectionItemDecoration extends RecyclerView.ItemDecoration {
    private final List<City> mData;
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mSectionHeight;
    private final int mTextOffsetX;

    public SectionItemDecoration(Context context, List<City> data) {
        mData = data;
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.cpSectionBackground, typedValue, true);
        // A theme attribute can resolve to a color resource or to a literal color; resourceId is
        // nonzero only in the first case.
        mBgPaint.setColor(typedValue.resourceId != 0 ? context.getResources().getColor(typedValue.resourceId) : typedValue.data);
        mTextPaint.setColor(context.getResources().getColor(R.color.color_999999));
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, context.getResources().getDisplayMetrics()));
        mSectionHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, context.getResources().getDisplayMetrics());
        mTextOffsetX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
    }

    private boolean startsSection(int position) {
        // Out-of-range positions, including the -1 (NO_POSITION) RecyclerView reports for a view
        // being removed, get no header.
        if (mData == null || position < 0 || position >= mData.size()) {
            return false;
        }
        // TextUtils.equals treats two null sections as equal, so neighbouring rows without a
        // section share one header.
        return position == 0 || !TextUtils.equals(mData.get(position).getSection(), mData.get(position - 1).getSection());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = startsSection(parent.getChildAdapterPosition(view)) ? mSectionHeight : 0;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!startsSection(position)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip ends right above the child's top margin, inside the gap that
            // getItemOffsets opened.
            int bottom = child.getTop() - params.topMargin;
            int top = bottom - mSectionHeight;
            c.drawRect(left, top, right, bottom, mBgPaint);
            // Centers the text vertically: ascent is negative, so with ascent -12 and descent 3
            // the baseline lands 4.5 px below the strip's middle.
            float baseline = top + mSectionHeight / 2f - (metrics.ascent + metrics.descent) / 2;
            c.drawText(mData.get(position).getSection(), left + mTextOffsetX, baseline, mTextPaint);
        }
    }
}
