/*
 * A View that draws a rounded progress track, a filled part for progress/max and a centred label.
 * The setters store their value and invalidate; onDraw reads them all, so they may be called in
 * any order.
 */
package com.android.lelife.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 秒杀进度条：按 progress/max 画出已抢比例，中间显示“已抢xx%”
 */
public class FlashProgressBar extends View {

    /**
     * Zero or less draws no fill instead of dividing by zero.
     */
    private int max = 100;
    private int progress;
    private String text = "";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public FlashProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 11sp text size, converted with the font scale.
        paint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * @param percent 已抢百分比
     */
    public void setText(Integer percent) {
        // A null percent shows as 0.
        this.text = "已抢" + (percent == null ? 0 : percent) + "%";
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred height is 16dp; resolveSize lets an exact or smaller parent limit override
        // it, while the width follows the parent as usual.
        int height = (int) (16 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(Color.parseColor("#FFD5D5"));
        canvas.drawRoundRect(rect, radius, radius, paint);
        // The ratio is clamped to 0..1: progress 30 of 200 gives 0.15, and progress above max
        // fills the whole bar.
        float ratio = max <= 0 ? 0 : Math.min(1f, Math.max(0f, (float) progress / max));
        if (ratio > 0) {
            // On a bar 400px wide and 20px high, 0.15 gives 60px; a tiny ratio still fills at
            // least the height, so the fill stays a full rounded pill.
            rect.right = Math.max(getHeight(), getWidth() * ratio);
            paint.setColor(Color.parseColor("#FF4B4B"));
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        paint.setColor(Color.WHITE);
        // Moves the baseline down by half the text's ascent-to-descent span, which centres the
        // glyphs vertically.
        float baseline = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2;
        canvas.drawText(text, getWidth() / 2f, baseline, paint);
    }
}
