/*
 * Clips what ImageView draws in onDraw to a rounded rectangle that covers the whole view, so the
 * image gets rounded corners.
 */
package com.android.lelife.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片：把内容裁成 10dp 圆角矩形
 */
public class YuanJiaoImageView extends ImageView {

    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final float radius;

    public YuanJiaoImageView(Context context) {
        this(context, null);
    }

    public YuanJiaoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 10 dp in pixels, for example 30 pixels at a density of 3.
        radius = 10 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Saving before the clip and restoring after keeps the clip from affecting anything drawn
        // later on this canvas.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
