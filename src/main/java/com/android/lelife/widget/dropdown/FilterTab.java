/*
 * A text view that shows a small up or down triangle to the right of its text and turns red when
 * selected. Each setter stores one flag and then calls refresh, which rebuilds the text color and
 * the arrow drawable from all three flags, so the order of setter calls does not matter.
 */
package com.android.lelife.widget.dropdown;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 排序筛选标签：文字右边带升/降箭头，选中时变红
 */
public class FilterTab extends TextView {

    private static final int COLOR_SELECTED = Color.parseColor("#E93B3D");
    private static final int COLOR_NORMAL = Color.parseColor("#333333");

    private boolean isSort = false;
    private boolean filterSelected = false;
    private boolean showArrow = true;
    private final int arrowSize;

    public FilterTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // The arrow is 8dp wide. At density 2.0 this is 16 px, and the drawable set below is 16x8
        // px.
        arrowSize = (int) (8 * density);
        setGravity(Gravity.CENTER);
        setCompoundDrawablePadding((int) (4 * density));
        refresh();
    }

    public void showArrow(boolean show) {
        this.showArrow = show;
        refresh();
    }

    /**
     * @return true：升序（箭头向上）
     */
    public boolean getSort() {
        return isSort;
    }

    public void setSort(boolean sort) {
        this.isSort = sort;
        refresh();
    }

    public void setFilterTabSelected(boolean selected) {
        this.filterSelected = selected;
        refresh();
    }

    private void refresh() {
        int color = filterSelected ? COLOR_SELECTED : COLOR_NORMAL;
        setTextColor(color);
        // With the arrow hidden, the right drawable is cleared, but the text color still follows
        // the selection.
        if (!showArrow) {
            setCompoundDrawables(null, null, null, null);
            return;
        }
        // The triangle is drawn in a 1x1 unit square. PathShape scales it to the bounds set below.
        Path path = new Path();
        // For ascending order the tip is at the top middle. Otherwise the flat edge is on top and
        // the tip is at the bottom middle.
        if (isSort) {
            path.moveTo(0, 1);
            path.lineTo(0.5f, 0);
            path.lineTo(1, 1);
        } else {
            path.moveTo(0, 0);
            path.lineTo(1, 0);
            path.lineTo(0.5f, 1);
        }
        path.close();
        ShapeDrawable arrow = new ShapeDrawable(new PathShape(path, 1, 1));
        arrow.getPaint().setColor(color);
        // setCompoundDrawables needs explicit bounds. The height is half the width, so the
        // triangle is flattened.
        arrow.setBounds(0, 0, arrowSize, arrowSize / 2);
        setCompoundDrawables(null, null, arrow, null);
    }
}
