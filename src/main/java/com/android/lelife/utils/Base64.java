package com.android.lelife.utils;

/**
 * Base64 编码，结果不换行
 */
public class Base64 {

    /**
     * 字节数组转 Base64 字符串，null 返回 null
     */
    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
