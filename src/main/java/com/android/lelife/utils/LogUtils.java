/*
 * Thin wrappers over android.util.Log. The one-argument forms use the fixed tag "lelife". Every
 * message goes through String.valueOf, so a null message prints as "null".
 */
package com.android.lelife.utils;

import android.util.Log;

/**
 * 日志工具，未指定标签时使用默认标签
 */
public class LogUtils {

    private static final String TAG = "lelife";

    public static void v(Object msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void v(String tag, Object msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(Object msg) {
        // 传入异常时连同堆栈一起输出
        if (msg instanceof Throwable) {
            // Only this tag-less e passes a Throwable to Log. The two-argument e logs the text
            // alone, with no stack trace.
            Log.e(TAG, String.valueOf(msg), (Throwable) msg);
        } else {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
