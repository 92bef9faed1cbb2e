// Stand-in for the Aliyun short-video SDK's InvokeIntervalUtils, written from the app's callers.
package com.aliyun.svideo.common.utils;

import android.os.SystemClock;

/**
 * 调用间隔控制。callers 的用法：返回 true 时执行本次操作，false 时提示"操作太频繁"。
 * 时间取 SystemClock.elapsedRealtime()，只在放行时记录时间。
 */
public class InvokeIntervalUtils {
    private static final long DEFAULT_INTERVAL = 1000;

    private static long sLastInvokeTime = -1;

    public static boolean isFastInvoke() {
        return isFastInvoke(DEFAULT_INTERVAL);
    }

    /**
     * @param interval 最小间隔，毫秒
     * @return 距上次放行已满 interval（或首次调用）时返回 true 并记录本次时间
     */
    public static synchronized boolean isFastInvoke(long interval) {
        long now = SystemClock.elapsedRealtime();
        // 时钟比上次记录早（时钟被重置）时同样放行
        if (sLastInvokeTime < 0 || now < sLastInvokeTime || now - sLastInvokeTime >= interval) {
            sLastInvokeTime = now;
            return true;
        }
        return false;
    }
}
