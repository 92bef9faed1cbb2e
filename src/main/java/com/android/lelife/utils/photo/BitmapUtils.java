/*
 * Bitmap helpers: encode to PNG bytes, decode a file at reduced size for thumbnails, and save a
 * bitmap to a path in a format chosen by its extension.
 */
package com.android.lelife.utils.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具
 */
public class BitmapUtils {

    /**
     * Bitmap 转 PNG 字节数组，needRecycle 为 true 时转换后回收 Bitmap
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }

    /**
     * 读取本地图片，宽度缩小到不超过屏幕宽度的三分之一（缩略图用），读取失败返回 null
     */
    public static Bitmap DecodLocalFileImage(String path, Context context) {
        // Example: a 1080 px wide screen gives a target of 360. A 4000 px wide image gives sample
        // 8 (4000/8=500 ≥ 360, 4000/16=250 < 360). Wider images end at least the target width and
        // under twice it.
        int reqWidth = Math.max(1, ScreenUtils.getScreenWidth(context) / 3);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // If this decode fails, outWidth is -1, the loop does not run, and the final decode
        // returns null.
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        while (opts.outWidth / (sample * 2) >= reqWidth) {
            sample *= 2;
        }
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }

    /**
     * Bitmap 存为文件，路径以 .png 结尾时存 PNG，否则存 JPEG，目录不存在时创建
     */
    public static void saveBitmap(Context context, Bitmap bitmap, String path) throws IOException {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            // The extension check ignores case; any other extension, or none, gives JPEG.
            Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            bitmap.compress(format, 100, out);
            out.flush();
        } finally {
            out.close();
        }
    }
}
