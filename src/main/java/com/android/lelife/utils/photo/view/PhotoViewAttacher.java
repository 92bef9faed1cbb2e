/*
 * Adds pinch zoom, double-tap zoom, dragging and single-tap callbacks to an ImageView by drawing
 * it through its image matrix. The final matrix is baseMatrix, which fits the drawable inside the
 * padded view, followed by suppMatrix, which collects the gesture scales and translations. Every
 * change goes through applyMatrix, which first lets checkBounds add a correcting translation to
 * suppMatrix and then composes the two into drawMatrix. update must run whenever the drawable or
 * view size changes, because it rebuilds baseMatrix and clears any zoom.
 */
package com.android.lelife.utils.photo.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * 给 ImageView 加上手势：双指缩放（1-3 倍）、双击放大/还原、放大后拖动、单击回调。
 * 图片默认按 fitCenter 显示。
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 3f;

    private final ImageView imageView;
    /**
     * fitCenter 的基础矩阵
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * 手势产生的缩放、平移
     */
    private final Matrix suppMatrix = new Matrix();
    /**
     * Scratch matrix shared by checkBounds and applyMatrix; its contents only mean something right
     * after one of them sets it.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * Reused holder for the drawable's bounds mapped into view coordinates.
     */
    private final RectF displayRect = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnViewTapListener viewTapListener;

    public PhotoViewAttacher(ImageView view) {
        imageView = view;
        // MATRIX scale type is required for setImageMatrix to take effect.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        // Replaces any touch listener already on the view.
        imageView.setOnTouchListener(this);
        Context context = view.getContext();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // Clamp the step so the zoom lands exactly on a limit: at scale 2.5, a factor of
                // 1.5 would give 3.75, so it becomes 3 / 2.5 = 1.2 and the result is 3.
                if (scale * factor > MAX_SCALE) {
                    factor = MAX_SCALE / scale;
                } else if (scale * factor < MIN_SCALE) {
                    factor = MIN_SCALE / scale;
                }
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (viewTapListener != null) {
                    viewTapListener.onViewTap(imageView, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Below 2x the image jumps to 2x, otherwise it returns to 1x; at 3x the factor is
                // 1/3.
                float target = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
                float factor = target / getScale();
                suppMatrix.postScale(factor, factor, e.getX(), e.getY());
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // While two fingers pinch, the scale detector owns the gesture, so the focus
                // movement is not also applied as a pan.
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                // distanceX and distanceY are the previous position minus the current one, so they
                // are negated to move the image with the finger; checkBounds then limits the
                // result.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.viewTapListener = listener;
    }

    /**
     * 当前缩放倍数（相对 fitCenter）
     */
    public float getScale() {
        // Only uniform scales and translations are ever posted to suppMatrix, so its x scale is
        // the zoom relative to the fitted picture.
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * 图片或控件大小变化后重新按 fitCenter 显示
     */
    public void update() {
        Drawable d = imageView.getDrawable();
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        // Both matrices are reset, so any zoom or drag is dropped.
        suppMatrix.reset();
        baseMatrix.reset();
        // Without a drawable of known size, or before layout gives the view a size, baseMatrix
        // stays identity.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && viewWidth > 0 && viewHeight > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 放大时不让父控件（如 ViewPager）拦截拖动
        ViewParent parent = v.getParent();
        if (parent != null) {
            // At fit scale the parent may still take the swipe; once zoomed in, drags stay with
            // this view.
            parent.requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Always consumes the event, so the view's own onTouchEvent and click listeners do not
        // run; single taps are reported through OnViewTapListener instead.
        return true;
    }

    private void applyMatrix() {
        // Must run before composing, since it changes suppMatrix.
        checkBounds();
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
    }

    /**
     * 图片小于控件时居中，大于控件时边缘不留空
     */
    private void checkBounds() {
        Drawable d = imageView.getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.mapRect(displayRect);
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        // Each axis is corrected on its own; see offset.
        suppMatrix.postTranslate(offset(displayRect.left, displayRect.right, viewWidth),
                offset(displayRect.top, displayRect.bottom, viewHeight));
    }

    /**
     * Returns the shift that centres a span smaller than size, or closes a gap at either edge of a
     * larger one. Examples with size 1080: span 100..900 (length 800) shifts by 140 - 100 = 40 to
     * sit at 140..940; span 20..1520 shifts by -20; span -600..900 shifts by 180; span -100..1200
     * shifts by 0.
     */
    private static float offset(float start, float end, int size) {
        float length = end - start;
        if (length <= size) {
            return (size - length) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }

    /**
     * 单击图片的回调，坐标为控件内的位置
     */
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
