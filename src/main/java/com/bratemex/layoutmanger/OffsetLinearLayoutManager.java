package com.bratemex.layoutmanger;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * A vertical LinearLayoutManager whose scroll offset is exact: it keeps the height of every row
 * it has laid out and adds up the rows above the first visible one, where LinearLayoutManager
 * only estimates from an average row height.
 */
public class OffsetLinearLayoutManager extends LinearLayoutManager {
    private final Map<Integer, Integer> heightMap = new HashMap<>();

    public OffsetLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        keepHeights();
    }

    /* Rows that scrolled in since the last layout are kept here too. */
    private void keepHeights() {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            heightMap.put(getPosition(view), view.getHeight());
        }
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        if (getChildCount() == 0) {
            return 0;
        }
        keepHeights();
        int firstPosition = findFirstVisibleItemPosition();
        View firstView = findViewByPosition(firstPosition);
        if (firstView == null) {
            return 0;
        }
        int offset = -(int) firstView.getY();
        for (int i = 0; i < firstPosition; i++) {
            Integer height = heightMap.get(i);
            offset += height == null ? 0 : height;
        }
        return offset;
    }
}
