/*
 * Shrinks an image file to fit within a pixel box and a size budget, and writes the result as a
 * JPEG temp file in the app cache. A bounds-only decode first picks a power-of-two sample size.
 * The decoded bitmap is then scaled down exactly, and JPEG quality is lowered in steps of 10 until
 * the bytes fit or quality reaches 10. One shared instance holds the application context.
 */
package com.android.lelife.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩：按尺寸缩小后按大小降低 JPEG 质量，结果写入缓存目录
 */
public class LGImgCompressor {

    private static LGImgCompressor instance;
    private Context context;

    private LGImgCompressor(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LGImgCompressor getInstance(Context context) {
        if (instance == null) {
            instance = new LGImgCompressor(context);
        }
        // The context is replaced on every call, and only the application context is kept, so an
        // Activity passed in is not held by the instance.
        instance.context = context.getApplicationContext();
        return instance;
    }

    /**
     * 压缩图片
     *
     * @param srcPath   原图路径
     * @param reqWidth  最大宽度（像素）
     * @param reqHeight 最大高度（像素）
     * @param maxSizeKb 最大大小（KB）
     * @return 压缩后文件的路径，失败时返回原图路径
     */
    public String compressImage(String srcPath, int reqWidth, int reqHeight, int maxSizeKb) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // This decode only fills outWidth and outHeight and allocates no pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, opts);
        int sample = 1;
        // The sample doubles while halving again would still meet or exceed either limit. Example:
        // 4000x3000 with limits 1080x1080 gives sample 2 (2000x1500), because 4000/4=1000 and
        // 3000/4=750 are both below the limits.
        while (opts.outWidth / (sample * 2) >= reqWidth || opts.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        // New options, so inJustDecodeBounds is off for the real decode.
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, opts);
        // An unreadable file falls back to the original path.
        if (bitmap == null) {
            return srcPath;
        }
        // 按比例缩放到要求的宽高以内
        float scale = Math.min((float) reqWidth / bitmap.getWidth(), (float) reqHeight / bitmap.getHeight());
        // Scale below 1 means at least one side is over its limit, and taking the smaller ratio
        // keeps the aspect ratio. Example: 2000x1500 into 1080x1080 gives min(0.54, 0.72)=0.54, so
        // the result is 1080x810.
        if (scale < 1) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            // createScaledBitmap can return the same object, and that one must not be recycled.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Uses integer KB, and quality steps through 90, 80 and so on down to 10. If even quality
        // 10 is over the budget, that output is kept.
        while (baos.size() / 1024 > maxSizeKb && quality > 10) {
            quality -= 10;
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        bitmap.recycle();
        FileOutputStream fos = null;
        try {
            // Each call creates a new uniquely named file in the cache directory.
            File out = File.createTempFile("compress_", ".jpg", context.getCacheDir());
            fos = new FileOutputStream(out);
            baos.writeTo(fos);
            return out.getAbsolutePath();
        } catch (IOException e) {
            LogUtils.e(e.getMessage());
            return srcPath;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    LogUtils.e(e.getMessage());
                }
            }
        }
    }
}
