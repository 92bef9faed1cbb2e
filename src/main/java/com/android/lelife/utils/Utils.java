/*
 * Keeps the Application passed to init so that other helpers can get a context without taking one.
 * getContext throws IllegalStateException until init has run, and a later init replaces the stored
 * application.
 */
package com.android.lelife.utils;

import android.app.Application;
import android.content.Context;

/**
 * 工具类初始化，保存应用上下文，供其他工具类使用
 */
public class Utils {

    private static Application sApplication;

    private Utils() {
    }

    /**
     * 在 Application.onCreate 中调用
     */
    public static void init(Application app) {
        sApplication = app;
    }

    /**
     * 应用上下文，未初始化时抛出异常
     */
    public static Context getContext() {
        if (sApplication == null) {
            throw new IllegalStateException("Utils.init() has not been called");
        }
        return sApplication;
    }
}
