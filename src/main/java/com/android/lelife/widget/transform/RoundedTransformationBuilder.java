/*
 * A fluent builder for Picasso transformations that clip an image to a rounded rectangle or an
 * oval, with an optional border. The setters convert dp to pixels and return the builder. build
 * copies the current settings into a new transformation, so later setter calls do not change one
 * that was already built. The static round method does the drawing and is shared with
 * RoundTransform.
 */
package com.android.lelife.widget.transform;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * 构造 Picasso 圆角/椭圆变换，可带边框
 */
public class RoundedTransformationBuilder {

    /**
     * Uses the system display density. Settings that are never set stay 0, which means square
     * corners and no border.
     */
    private final float density = Resources.getSystem().getDisplayMetrics().density;
    private int borderColor;
    private float borderWidth;
    private float cornerRadius;
    private boolean oval;

    public RoundedTransformationBuilder borderColor(int color) {
        this.borderColor = color;
        return this;
    }

    public RoundedTransformationBuilder borderWidthDp(float width) {
        this.borderWidth = width * density;
        return this;
    }

    public RoundedTransformationBuilder cornerRadiusDp(float radius) {
        this.cornerRadius = radius * density;
        return this;
    }

    public RoundedTransformationBuilder oval(boolean oval) {
        this.oval = oval;
        return this;
    }

    public Transformation build() {
        // The settings are copied into finals, so the built transformation keeps them even if the
        // builder changes afterwards.
        final float radius = cornerRadius;
        final boolean isOval = oval;
        final float width = borderWidth;
        final int color = borderColor;
        return new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                return round(source, radius, isOval, width, color);
            }

            @Override
            public String key() {
                // The key names every setting, so Picasso caches each combination separately.
                return "rounded(r=" + radius + ",oval=" + isOval + ",w=" + width + ",c=" + color + ")";
            }
        };
    }

    /**
     * 把图片画成圆角矩形（或椭圆），再描边；回收原图
     */
    static Bitmap round(Bitmap source, float radius, boolean oval, float borderWidth, int borderColor) {
        // The output has the same size in ARGB_8888, so the clipped corners are transparent.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        RectF rect = new RectF(0, 0, source.getWidth(), source.getHeight());
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The source is painted through a shader, so drawing the shape fills it with the image at
        // the same coordinates.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        if (oval) {
            canvas.drawOval(rect, paint);
        } else {
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        // A zero or negative width skips the border.
        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(borderWidth);
            border.setColor(borderColor);
            // A stroke is centered on its path, so the rectangle shrinks by half the width to keep
            // the whole border inside the bitmap. A 4 px border is inset 2 px on each side.
            rect.inset(borderWidth / 2, borderWidth / 2);
            if (oval) {
                canvas.drawOval(rect, border);
            } else {
                canvas.drawRoundRect(rect, radius, radius, border);
            }
        }
        // The source is recycled here, so callers must not use it afterwards. The method always
        // returns a new bitmap.
        source.recycle();
        return result;
    }
}
