// Stand-in for the Aliyun short-video SDK's FastClickUtil, written from the app's callers.
package com.aliyun.svideo.common.utils;

import android.os.SystemClock;

/**
 * 防止连续点击。时间取 SystemClock.elapsedRealtime()。
 */
public class FastClickUtil {
    private static final long INTERVAL = 500;
    private static final long ACTIVITY_INTERVAL = 1000;

    private static long sLastClickTime = -1;
    private static String sLastActivity;
    private static long sLastActivityTime = -1;

    /**
     * @return 距上次点击不足 500 毫秒时返回 true（应忽略本次点击）
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = sLastClickTime >= 0 && now >= sLastClickTime && now - sLastClickTime < INTERVAL;
        sLastClickTime = now;
        return fast;
    }

    /**
     * @param name 要打开的页面名
     * @return 1 秒内重复打开同一页面时返回 true（应忽略本次打开）
     */
    public static synchronized boolean isFastClickActivity(String name) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = name != null && name.equals(sLastActivity) && sLastActivityTime >= 0
                && now >= sLastActivityTime && now - sLastActivityTime < ACTIVITY_INTERVAL;
        sLastActivity = name;
        sLastActivityTime = now;
        return fast;
    }
}
