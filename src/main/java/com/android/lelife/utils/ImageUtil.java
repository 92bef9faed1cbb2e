/*
 * Shrinks an image file for saving or upload. compressImage writes the output of
 * decodeSampledBitmapFromFile to a destination path. That method decodes at a power-of-two sample
 * size chosen by calculateInSampleSize, then rotates the bitmap upright using the EXIF
 * orientation. The helpers are static and package-private, and the private constructor prevents
 * instances.
 */
package com.android.lelife.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {
    private ImageUtil() {
    }

    /**
     * 图片压缩方法实现
     */
    static File compressImage(File file, int reqWidth, int reqHeight,
                              Bitmap.CompressFormat compressFormat, int quality,
                              String distPath) throws IOException {
        //首先确认路径是否存在，不存在创建一个
        File dist = new File(distPath);
        // Creates any missing parent directories so that opening the output stream does not fail
        // on a new path.
        if (!dist.getParentFile().exists()) {
            dist.getParentFile().mkdirs();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(distPath);
            // 通过之前的计算，把采样率带入进行处理
            decodeSampledBitmapFromFile(file, reqWidth, reqHeight).compress(
                    compressFormat, quality, fos);
        } finally {
            // Flushing and closing in finally releases the file even when decoding throws; the
            // IOException still propagates to the caller.
            if (fos != null) {
                fos.flush();
                fos.close();
            }
        }
        return new File(distPath);
    }

    static Bitmap decodeSampledBitmapFromFile(File imageFile, int reqWidth,
                                              int reqHeight) throws IOException {
        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小。先不加载到内存中，只是获取了宽，高 然后放给了options
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the first decode reads only outWidth and outHeight without
        // allocating pixels, and those values drive the sample size for the second, real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        // 调用上面定义的方法计算inSampleSize值
        //这里通过options的宽，高 要显示的大小来计算inSampleSize。
        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);
        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        //这一步是完成缩放。保存到bitmap中 占用内存。bitmap中存储的是获取到的照片的缩略图
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(),
                options);
        if (bitmap == null) {
            throw new IOException("Unable to decode image: " + imageFile.getAbsolutePath());
        }
        //上面是一个完整的缩放照片从原始路径到bitmap的过程。如果要保存或者上传到网络，再写到输入流就可以了。

        // 修复旋转
        ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_UNDEFINED);
        Matrix m = new Matrix();

        // Only the three pure rotations are handled; any other orientation value leaves the matrix
        // as identity, so the bitmap stays unrotated.
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            m.postRotate(90);

        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            m.postRotate(180);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            m.postRotate(270);
        }
        Bitmap mBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), m, true);
        return mBitmap;
    }

    /**
     * 计算sampleSize
     */
    private static int calculateInSampleSize(BitmapFactory.Options options,
                                             int reqWidth, int reqHeight) {
        // Doubles inSampleSize while both halved dimensions divided by it still reach the request,
        // so the decoded image stays at least as large as requested. Example: 4000x3000 with a
        // request of 1000x750 gives halves of 2000 and 1500; a size of 1 passes, 2 passes (1000
        // and 750), and 4 fails, so 4 is returned and the image decodes at 1000x750.
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        //如果获取的宽度或者高度大于显示大小
        if (height > reqHeight || width > reqWidth) {
            // 计算宽度和高度的缩放比例
            // 缩放比例以宽度或者高度小的那个维度缩放，min
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // 知道缩放大于1或者宽度，高度的缩放倍数小于reqwidth，reqheight
            //      图片宽度       指定宽度
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                //指定inSampleSize每次都是2次幂整倍数压缩，减低质量，放大后有马赛克
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

}
