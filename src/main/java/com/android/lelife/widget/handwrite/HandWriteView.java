/*
 * A signature pad. Touch events build the current stroke as a smoothed path, onDraw paints the
 * finished strokes from an off-screen bitmap with that path on top, and lifting the finger draws
 * the path into the bitmap. The bitmap is created in onSizeChanged, so committing a stroke and
 * calling save both need the view to have been laid out with a non-zero size. save writes the
 * bitmap as a PNG in the cache directory, optionally cropped to the ink, and clear wipes both
 * layers.
 */
package com.android.lelife.widget.handwrite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 手写签名板：手指画黑色笔迹，save 存成透明底 PNG，clear 清空
 */
public class HandWriteView extends View {

    /**
     * The same paint is used for the live path and the committed strokes, so a stroke looks the
     * same before and after the finger lifts.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Layer that holds the finished strokes. It is transparent until drawn on and is replaced
     * whenever the size changes.
     */
    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    /**
     * The previous touch point. It is updated after every event and used as the curve control
     * point.
     */
    private float lastX, lastY;

    public HandWriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero sizes are skipped because Bitmap.createBitmap rejects a zero width or height.
        if (w <= 0 || h <= 0) {
            return;
        }
        Bitmap old = bitmap;
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(bitmap);
        // Existing strokes are copied to the top-left of the new bitmap. When the view shrinks,
        // ink outside the new size is lost.
        if (old != null) {
            bitmapCanvas.drawBitmap(old, 0, 0, null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Finished strokes are drawn first, then the stroke in progress on top.
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each touch starts a fresh path, because earlier strokes already live in the
                // bitmap.
                path.reset();
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // The curve ends at the midpoint between the previous point and this point, with
                // the previous point as control, which smooths corners. Moving from (10,10) to
                // (20,30) ends the segment at (15,20).
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                break;
            case MotionEvent.ACTION_UP:
                // Closes the gap from the last midpoint to the point where the finger lifted.
                path.lineTo(x, y);
                // 一笔写完画进底图
                bitmapCanvas.drawPath(path, paint);
                path.reset();
                break;
            default:
                break;
        }
        // These are recorded after the switch, so the next MOVE uses this event's point as its
        // control.
        lastX = x;
        lastY = y;
        invalidate();
        // Returning true claims the gesture, so the MOVE and UP events keep arriving.
        return true;
    }

    /**
     * 清空签名
     */
    public void clear() {
        path.reset();
        if (bitmap != null) {
            // Erasing keeps the bitmap and its size. A save after this writes a fully transparent
            // image.
            bitmap.eraseColor(Color.TRANSPARENT);
        }
        invalidate();
    }

    /**
     * 保存签名到缓存目录的 PNG 文件
     *
     * @param clearBlank 是否裁掉笔迹四周的空白
     * @param blank      裁剪后保留的边距（像素）
     * @return 文件路径
     */
    public String save(boolean clearBlank, int blank) throws IOException {
        Bitmap result = bitmap;
        if (clearBlank) {
            result = cropBlank(bitmap, blank);
        }
        // The name carries a millisecond timestamp, so each call writes a new file.
        File file = new File(getContext().getCacheDir(), "sign_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = new FileOutputStream(file);
        try {
            // PNG keeps the alpha channel. The quality value has no effect for this lossless
            // format.
            result.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            // The stream is closed even if compress throws.
            out.close();
        }
        return file.getAbsolutePath();
    }

    /**
     * 裁到有笔迹的范围再留出 blank 边距；没有笔迹时原样返回
     */
    private static Bitmap cropBlank(Bitmap bmp, int blank) {
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        // All pixels are read at once. A 1080x600 pad needs about 2.6 MB of ints.
        int[] pixels = new int[w * h];
        bmp.getPixels(pixels, 0, w, 0, 0, w, h);
        // The box starts inverted (left and top past the end, right and bottom below zero), so the
        // first inked pixel sets all four edges.
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Any pixel that is not fully zero counts as ink, including the faint anti-aliased
                // edges of a stroke.
                if (pixels[y * w + x] != Color.TRANSPARENT) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        // If right is still -1, no ink was found.
        if (right < 0) {
            return bmp;
        }
        // The margin is clamped to the bitmap edges. With width 130, ink from x=50 to x=120 and
        // blank 20, the crop spans x=30 to x=129, which is 100 px.
        left = Math.max(0, left - blank);
        top = Math.max(0, top - blank);
        right = Math.min(w - 1, right + blank);
        bottom = Math.min(h - 1, bottom + blank);
        // The bounds are inclusive, hence the +1 on each size.
        return Bitmap.createBitmap(bmp, left, top, right - left + 1, bottom - top + 1);
    }
}
