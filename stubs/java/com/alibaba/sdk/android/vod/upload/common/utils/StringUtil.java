// Stand-in for the Aliyun VOD upload SDK's StringUtil, written from the app's callers.
package com.alibaba.sdk.android.vod.upload.common.utils;

/**
 * 字符串工具
 */
public class StringUtil {

    /** null 或空串 */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
