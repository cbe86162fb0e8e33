/*
 * Spaces grid items so that each column loses the same total width to gaps, and adds a top gap to
 * every row after the first.
 */
package com.bratemex.submodule.little.adapter.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    //列数
    private int mSpanCount;
    //item之间的间隔
    private int mSpace;

    public GridItemDecoration(int spanCount, int space) {
        this.mSpanCount = spanCount;
        this.mSpace = space;
    }

    /**
     * With spanCount 3 and space 12, column 0 gets left 0 and right 8, column 1 gets 4 and 4, and
     * column 2 gets 8 and 0. Each column loses 8px in total.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //获取view对应的位置
        int itemPosition = parent.getChildAdapterPosition(view);
        //按列布局的index
        int column = itemPosition % mSpanCount;
        //左边距
        outRect.left = column * mSpace / mSpanCount;
        //右边距
        outRect.right = mSpace - (column + 1) * mSpace / mSpanCount;
        //除了第一行，都有上边距
        if (itemPosition >= mSpanCount) {
            outRect.top = mSpace;
        }
    }
}
