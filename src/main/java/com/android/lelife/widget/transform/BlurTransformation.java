/*
 * A Picasso transformation that blurs by shrinking the image to one eighth per side, running a 3x3
 * box blur twice over its pixels, and returning the small bitmap for the view to scale up. The
 * input bitmap is recycled, as Picasso expects when a new bitmap is returned.
 */
package com.android.lelife.widget.transform;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Picasso 模糊：缩小 8 倍后做两遍 3x3 均值模糊，显示时再放大
 */
public class BlurTransformation implements Transformation {

    private static final int SAMPLING = 8;

    public BlurTransformation(Context context) {
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // Each side is at least 1 px. A 1080x720 image becomes 135x90, and an image 5 px wide
        // becomes 1 px wide.
        int w = Math.max(1, source.getWidth() / SAMPLING);
        int h = Math.max(1, source.getHeight() / SAMPLING);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        // createScaledBitmap can return the source itself when the size is unchanged, so only a
        // separate copy is recycled here.
        if (small != source) {
            small.recycle();
        }
        // The pixels are already copied into the array, so the source can go.
        source.recycle();
        // Two passes give a softer result than one.
        pixels = boxBlur(boxBlur(pixels, w, h), w, h);
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * 每个像素取周围 3x3 的平均值
     */
    private static int[] boxBlur(int[] src, int w, int h) {
        int[] out = new int[src.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dx = -1; dx <= 1; dx++) {
                        int xx = x + dx, yy = y + dy;
                        // Edge pixels average only the neighbors inside the image, so n runs from
                        // 4 at a corner to 9 inside and is never zero.
                        if (xx < 0 || yy < 0 || xx >= w || yy >= h) {
                            continue;
                        }
                        int c = src[yy * w + xx];
                        // The unsigned shift keeps alpha in the range 0 to 255.
                        a += c >>> 24;
                        r += (c >> 16) & 0xFF;
                        g += (c >> 8) & 0xFF;
                        b += c & 0xFF;
                        n++;
                    }
                }
                out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return out;
    }

    @Override
    public String key() {
        // The key includes the sampling factor, so Picasso caches this result apart from other
        // transforms.
        return "blur(" + SAMPLING + ")";
    }
}
