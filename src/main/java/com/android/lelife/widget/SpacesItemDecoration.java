/*
 * Insets each RecyclerView item by one pixel amount on its left, right and bottom, and also on top
 * for the first item, so items have equal gaps and an equal outer margin.
 */
package com.android.lelife.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 条目间距（像素）
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Pixels, used as given with no density scaling.
     */
    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        // 第一条加上边距，其余条目间只隔一个 space
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = space;
        }
    }
}
