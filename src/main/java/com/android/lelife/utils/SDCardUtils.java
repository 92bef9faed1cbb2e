/*
 * True only when the external storage state is exactly MEDIA_MOUNTED; a read-only mount counts as
 * unavailable.
 */
package com.android.lelife.utils;

import android.os.Environment;

/**
 * 存储卡工具
 */
public class SDCardUtils {

    /**
     * 存储卡是否挂载可用
     */
    public static boolean isSDCardEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
