/*
 * Rewrites a photo so that its pixels are upright according to its EXIF orientation, then marks it
 * as normal. rotateImg resolves the Uri to a file path and maps the orientation tag to 90, 180 or
 * 270 degrees. It then decodes the whole image, rotates it, overwrites the same file as JPEG and
 * resets the tag. Mirrored orientations and a missing tag leave the file untouched.
 */
package com.android.lelife.utils.photo;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import com.android.lelife.utils.LogUtils;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 按照片的 EXIF 方向信息把图片文件转正
 */
public class ImgRotateUtil {

    /**
     * 图片带旋转角度时，旋转后覆盖原文件并把方向标记改为正常；取不到文件或出错时不做处理
     */
    public static void rotateImg(Context context, Uri uri) {
        String path = getFilePathFromContentUri(uri, context);
        if (path == null) {
            return;
        }
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing tag defaults to normal, which maps to 0 and ends the work here.
            int degree = getDegree(exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
            if (degree == 0) {
                return;
            }
            // Decodes at full size, so the original and the rotated bitmap are in memory together.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap == null) {
                return;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            // Example: a 4000x3000 image tagged ROTATE_90 becomes 3000x4000.
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // Overwrites the source file in place, always as JPEG, whatever its earlier format.
            FileOutputStream out = new FileOutputStream(path);
            try {
                rotated.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }
            // Read again from the new file, because the earlier ExifInterface describes the file
            // as it was before the overwrite.
            exif = new ExifInterface(path);
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_NORMAL));
            // Without this reset, a viewer that honours EXIF would rotate the already rotated
            // pixels a second time.
            exif.saveAttributes();
        } catch (IOException e) {
            LogUtils.e(e.getMessage());
        }
    }

    /**
     * Only the three pure rotations are mapped; flips, transposes and unknown values give 0.
     */
    private static int getDegree(int orientation) {
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * Uri 对应的文件路径：file 类型直接取路径，content 类型查媒体库，取不到返回 null
     */
    public static String getFilePathFromContentUri(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        // A Uri without a scheme is treated as a plain file path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // Asks the provider for the DATA column as a file path; an empty cursor or a runtime
            // error ends in null.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
        } catch (RuntimeException e) {
            LogUtils.e(e.getMessage());
        } finally {
            // Closed on every path, including the early return with a result.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
