/*
 * Builds file paths inside a named subfolder of the shared DCIM directory and creates that
 * subfolder when it is missing.
 */
package com.android.lelife.utils;

import android.os.Environment;

import java.io.File;

/**
 * 文件路径工具
 */
public class FileUtil {

    /**
     * 相册中保存图片的子目录
     */
    public static final String PATH_PHOTOGRAPH = "lelife";

    /**
     * 相册（DCIM）下子目录中的文件，目录不存在时创建
     */
    public static File getDCIMFile(String dirName, String fileName) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Only a path is returned; nothing is written to the file here.
        return new File(dir, fileName);
    }
}
