/*
 * An ImageView that draws through its own Matrix to fit, zoom and pan the image. fit sets the
 * matrix to the scale that shows the whole drawable centred and records it as fitScale. Pinches
 * move scale between fitScale and four times that, drags pan only while zoomed, and a double tap
 * or a pinch that ends at fit calls fit again. A new drawable or view size also calls fit, which
 * drops any zoom.
 */
package com.android.lelife.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放、拖动的图片：居中完整显示，双指缩放（最大 4 倍），放大后可拖动，双击还原，单击触发 onClick
 */
public class MatrixImageView extends ImageView {

    private static final float MAX_SCALE = 4f;

    private Matrix matrix;
    /**
     * The absolute scale that fits the whole drawable in the view; zoom limits are relative to it.
     */
    private float fitScale = 1f;
    /**
     * The current absolute scale, kept in step with matrix by every scaling path.
     */
    private float scale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public MatrixImageView(Context context) {
        this(context, null);
    }

    public MatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        matrix = new Matrix();
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the target between fitScale and 4 × fitScale: with fitScale 0.5, scale
                // 1.8 and a step of 1.25, the target 2.25 becomes 2.0, so the step applied is 2.0
                // / 1.8.
                float target = Math.max(fitScale, Math.min(fitScale * MAX_SCALE, scale * detector.getScaleFactor()));
                float factor = target / scale;
                scale = target;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                if (scale <= fitScale) {
                    // Re-fitting recentres the image, since scaling around the pinch focus can
                    // leave it off-centre at fit scale.
                    fit();
                }
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale > fitScale) {
                    matrix.postTranslate(-distanceX, -distanceY);
                    setImageMatrix(matrix);
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Routes the tap to the view's OnClickListener, since onTouchEvent consumes every
                // event.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                fit();
                return true;
            }
        });
        // Usually does nothing yet, since the view has no size until layout; onSizeChanged fits it
        // later.
        fit();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new image always starts fitted, dropping any zoom from the previous one.
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    /**
     * 图片按比例缩放到完整显示并居中
     */
    private void fit() {
        Drawable drawable = getDrawable();
        // 构造过程中 matrix 还未创建
        if (matrix == null || drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        // Uses the smaller of the two ratios so both sides fit: a 2000x1000 image in a 1080x1920
        // view gets min(0.54, 1.92) = 0.54.
        fitScale = Math.min((float) getWidth() / dw, (float) getHeight() / dh);
        scale = fitScale;
        matrix.setScale(fitScale, fitScale);
        // Centres the scaled image: in that example it becomes 1080x540, so it is moved down by
        // (1920 - 540) / 2 = 690.
        matrix.postTranslate((getWidth() - dw * fitScale) / 2, (getHeight() - dh * fitScale) / 2);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // 放大时自己处理拖动，不让 ViewPager 翻页
        if (getParent() != null) {
            // Also disallows while two fingers are down, so a pinch starting at fit scale is not
            // taken by the parent.
            getParent().requestDisallowInterceptTouchEvent(scale > fitScale || event.getPointerCount() > 1);
        }
        // Always consumes the event so the detectors see the whole gesture.
        return true;
    }
}
