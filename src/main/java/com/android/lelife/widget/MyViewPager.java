/*
 * A ViewPager whose finger swiping can be turned off.
 */
package com.android.lelife.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止手势滑动的 ViewPager
 */
public class MyViewPager extends ViewPager {

    /**
     * True by default, so it behaves as a normal ViewPager until setSlide(false).
     */
    private boolean isSlide = true;

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param slide false：不能左右滑动，只能 setCurrentItem 切换
     */
    public void setSlide(boolean slide) {
        this.isSlide = slide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, it never intercepts, so child views still get their touches.
        return isSlide && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the touch unhandled by the pager; setCurrentItem still changes
        // pages.
        return isSlide && super.onTouchEvent(ev);
    }
}
