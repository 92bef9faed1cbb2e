/*
 * A Picasso transformation that clips each image to a rounded rectangle without a border. It
 * relies on RoundedTransformationBuilder.round, which also recycles the source.
 */
package com.android.lelife.widget.transform;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Picasso 圆角：5dp 圆角矩形
 */
public class RoundTransform implements Transformation {

    private final float radius;

    public RoundTransform(Context context) {
        // The radius is in pixels. 5dp at density 3.0 is 15 px.
        radius = 5 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        return RoundedTransformationBuilder.round(source, radius, false, 0, 0);
    }

    @Override
    public String key() {
        // The key carries the pixel radius, so results at different densities are cached
        // separately.
        return "round(" + radius + ")";
    }
}
