/*
 * A centred TextView with a rounded background drawable that it recolours to show a selected or
 * unselected look; it starts unselected.
 */
package com.android.lelife.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 带边框的标签文字：选中红框红字，未选中灰底黑字
 */
public class BorderTxt extends TextView {

    private static final int COLOR_SELECTED = Color.parseColor("#E93B3D");
    private static final int COLOR_SELECTED_BG = Color.parseColor("#FFF0F0");
    private static final int COLOR_NORMAL = Color.parseColor("#333333");
    private static final int COLOR_NORMAL_BG = Color.parseColor("#F5F5F5");

    private final GradientDrawable background = new GradientDrawable();
    /**
     * At least one pixel: density 0.75 truncates to 0 and becomes 1, while density 3 gives 3.
     */
    private final int strokeWidth;

    public BorderTxt(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        strokeWidth = Math.max(1, (int) density);
        // Corner radius of 4dp, converted to pixels by density.
        background.setCornerRadius(4 * density);
        setBackground(background);
        setGravity(Gravity.CENTER);
        // Sets the border and colours before the first draw.
        setUnSelected();
    }

    public void setText1(String text) {
        setText(text);
    }

    /**
     * A no-argument method separate from View.setSelected(boolean); it only changes colours and
     * leaves the view's selected state alone.
     */
    public void setSelected() {
        background.setColor(COLOR_SELECTED_BG);
        background.setStroke(strokeWidth, COLOR_SELECTED);
        setTextColor(COLOR_SELECTED);
    }

    public void setUnSelected() {
        background.setColor(COLOR_NORMAL_BG);
        // The stroke uses the fill colour, so the border disappears while the drawable keeps the
        // same shape.
        background.setStroke(strokeWidth, COLOR_NORMAL_BG);
        setTextColor(COLOR_NORMAL);
    }
}
