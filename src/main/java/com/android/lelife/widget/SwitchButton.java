/*
 * Draws a pill-shaped on/off toggle. The track color shows the state, and a white knob sits at the
 * right when on and at the left when off. A click flips the state through setState, which
 * repaints, and then calls the listener's open or close to match the new state. setState and
 * setEnable only repaint and never notify the listener. While disabled, clicks change nothing and
 * the track uses the disable color whatever the state.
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
 * 开关按钮：点击切换开/关并回调 SlideListener；setState 只改显示，不回调
 */
public class SwitchButton extends View {

    private static final int COLOR_OPEN = Color.parseColor("#4CD964");
    private static final int COLOR_CLOSE = Color.parseColor("#E5E5E5");
    private static final int COLOR_DISABLE = Color.parseColor("#F2F2F2");

    private boolean isOpen = false;
    private boolean isEnable = true;
    private SlideListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public interface SlideListener {
        void open();

        void close();
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Makes a touch end in performClick, which is where toggling happens.
        setClickable(true);
    }

    public void setSlideListener(SlideListener listener) {
        this.listener = listener;
    }

    /**
     * 设置开关状态（不回调监听）
     */
    public void setState(boolean isOpen) {
        this.isOpen = isOpen;
        invalidate();
    }

    public boolean getOpenState() {
        return isOpen;
    }

    /**
     * 是否可以点击切换
     */
    public void setEnable(boolean isEnable) {
        this.isEnable = isEnable;
        invalidate();
    }

    @Override
    public boolean performClick() {
        if (isEnable) {
            // The state is flipped before the callback, so isOpen below already holds the new
            // value. super.performClick still runs when disabled, so any plain OnClickListener
            // fires either way.
            setState(!isOpen);
            if (listener != null) {
                if (isOpen) {
                    listener.open();
                } else {
                    listener.close();
                }
            }
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size is 50 by 30 dp, or 100 by 60 pixels at a density of 2. resolveSize caps
        // it under AT_MOST and takes the spec size under EXACTLY.
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Half the inner height makes the track ends fully round. The knob is a circle 2 pixels
        // smaller than the track height, so a rim of track color shows around it.
        float radius = h / 2;
        rect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
        paint.setColor(!isEnable ? COLOR_DISABLE : isOpen ? COLOR_OPEN : COLOR_CLOSE);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // 滑块
        float cx = isOpen ? rect.right - radius : rect.left + radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, rect.centerY(), radius - 2, paint);
    }
}
