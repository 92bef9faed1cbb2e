/*
 * Measures and empties the app's internal cache directory, and also the external cache directory
 * when external storage is mounted. Both public methods walk the directory trees recursively
 * through the private helpers. The size total is turned into a short text such as 12.5KB.
 */
package com.android.lelife.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 应用缓存（内部缓存目录和外部缓存目录）的统计与清理
 */
public class FileCacheUtils {

    /**
     * 缓存总大小，如 "0K"、"12.5KB"、"3.2MB"
     */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalCacheDir can return null, and getFolderSize counts a null directory as
            // zero.
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    /**
     * 清空缓存目录内的文件，目录本身保留
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir(), false);
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir(), false);
        }
    }

    /**
     * Works depth-first, so children are removed before their folder. Subdirectories are always
     * passed deleteSelf true, so only the top call can keep its own folder. Failed child deletes
     * are ignored, and the result only reflects the final delete of this directory.
     */
    private static boolean deleteDir(File dir, boolean deleteSelf) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDir(child, true);
                } else {
                    child.delete();
                }
            }
        }
        // With deleteSelf false this is always true, whether or not the children were removed.
        return !deleteSelf || dir.delete();
    }

    /**
     * A plain file returns its own length, a null or missing path returns 0, and a folder returns
     * the sum of its children.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error or when access is denied, so such a folder counts
        // as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Example: 1536 bytes is 1.5 KB and gives "1.5KB". 5,242,880 bytes is 5.0 MB and gives "5MB"
     * once trailing zeros are stripped. Anything under 1024 bytes gives "0K".
     */
    private static String getFormatSize(long size) {
        double kb = size / 1024.0;
        if (kb < 1) {
            return "0K";
        }
        if (kb < 1024) {
            return scale(kb) + "KB";
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return scale(mb) + "MB";
        }
        return scale(mb / 1024) + "GB";
    }

    private static String scale(double value) {
        // Rounds half up to one decimal, then drops trailing zeros, so 12.46 gives "12.5" and 12.0
        // gives "12".
        return new BigDecimal(value).setScale(1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
