// Stand-in for the Aliyun short-video SDK's FileUtils, written from the app's callers.
package com.aliyun.svideo.common.utils;

import android.content.Context;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 应用的文件目录（外部存储优先），以 "/" 结尾。
     */
    public static String getDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
