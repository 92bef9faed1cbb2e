/*
 * Gathers static Android helpers that share no state apart from two constants. They check phone
 * numbers, show toasts, measure the screen and status bar, check storage and installed packages,
 * and read the version code. Others close system dialogs, format today's date, and load or locate
 * images. getBitmapFormUri reads an image twice through openStream, first for its size and then
 * scaled, and getVersionNameCode only delegates to getVersionCode.
 */
package com.android.lelife.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 应用常用工具
 */
public class AppUtil {

    /**
     * 大陆手机号：1 开头，第二位 3-9，共 11 位
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 读取图片时的最大边长，超出按比例缩小
     */
    private static final int MAX_IMAGE_SIZE = 1280;

    /**
     * Leading and trailing spaces are trimmed before matching, and null gives false. Example: "
     * 13912345678 " passes, while "12912345678" fails on the second digit.
     */
    public static boolean isPhoneNum(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 状态栏高度（像素），取不到时为 0
     */
    public static int getStatusBarHeight(Context context) {
        // The system dimen is looked up by name; getIdentifier returns 0 when it is absent, which
        // makes the result 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * 屏幕宽高（像素），[0] 为宽，[1] 为高
     */
    public static int[] getScreenWidthHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // With a WindowManager, the default display's metrics fill dm; without one, the resource
        // metrics are used instead.
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        } else {
            dm = context.getResources().getDisplayMetrics();
        }
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /**
     * 存储卡是否可用
     */
    public static boolean sdCardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 是否安装了指定包名的应用
     */
    public static boolean isPackageExist(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra info; all that matters is whether the lookup throws
            // NameNotFoundException.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 本应用的 versionCode，取不到时为 0
     */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(e.getMessage());
            return 0;
        }
    }

    /**
     * 本地版本号，与服务器返回的 versionCode 比较用
     */
    public static int getVersionNameCode(Context context) {
        return getVersionCode(context);
    }

    /**
     * 收起通知栏
     */
    public static void closeStatusBar(Context context) {
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    /**
     * 当前日期 yyyy-MM-dd
     */
    public static String getCurrentDate() {
        // A new SimpleDateFormat per call avoids sharing one instance, since that class is not
        // thread-safe; the default time zone and locale apply.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * 按 Uri 读取图片，宽高超过 MAX_IMAGE_SIZE 时按 2 的倍数缩小
     */
    public static Bitmap getBitmapFormUri(Context context, Uri uri) throws IOException {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass decodes only the bounds, so outWidth and outHeight are filled without
        // allocating pixels.
        opts.inJustDecodeBounds = true;
        InputStream in = openStream(context, uri);
        BitmapFactory.decodeStream(in, null, opts);
        // The stream is closed and reopened because the bounds pass has already consumed it.
        in.close();
        int sample = 1;
        // Example: a 4000x3000 image gives 4000/2=2000, then 4000/4=1000, so sample is 4 and the
        // bitmap is about 1000x750. A side of exactly 1280 needs no scaling. If the bounds pass
        // fails, outWidth and outHeight are -1 and sample stays 1.
        while (opts.outWidth / sample > MAX_IMAGE_SIZE || opts.outHeight / sample > MAX_IMAGE_SIZE) {
            sample *= 2;
        }
        // New options make inJustDecodeBounds false again, so the second pass returns pixels.
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        in = openStream(context, uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, opts);
        in.close();
        // A failed decode becomes an IOException, so callers handle a single failure path.
        if (bitmap == null) {
            throw new IOException("cannot decode image: " + uri);
        }
        return bitmap;
    }

    private static InputStream openStream(Context context, Uri uri) throws IOException {
        // openInputStream may return null, and turning that into FileNotFoundException keeps
        // callers from dereferencing null.
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException(String.valueOf(uri));
        }
        return in;
    }

    /**
     * 文件对应的媒体库 Uri，媒体库中没有时返回文件 Uri
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        // Looks up the external image table by the file's absolute path in the DATA column and
        // asks only for _ID.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                // The first matching row wins, and its id is appended to the images content Uri.
                long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            }
        } finally {
            // The cursor is closed in finally, including after the early return.
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached when the query returns no cursor or no matching row.
        return Uri.fromFile(imageFile);
    }
}
