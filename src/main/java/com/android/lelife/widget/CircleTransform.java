/*
 * A Picasso Transformation that cuts the centred square out of a bitmap and returns it drawn as an
 * anti-aliased circle on a transparent ARGB_8888 bitmap.
 */
package com.android.lelife.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso 圆形裁剪：取图片中间的正方形画成圆
 */
public class CircleTransform implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Shifts the shader so the centre square lines up with the new bitmap: a 400x300 source
        // gives size 300 and an offset of (-50, 0).
        matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        new Canvas(result).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        // The source is recycled because a new bitmap is returned, as Picasso requires of a
        // transformation.
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        // Picasso adds this to its cache keys, so results of this transformation are cached apart
        // from the untransformed image.
        return "circle";
    }
}
