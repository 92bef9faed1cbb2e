// Stand-in for the outside rapid-develop library's DensityUtil, written from the app's callers.
package com.xiaochao.lcrapiddeveloplibrary.utils;

import android.content.Context;

public class DensityUtil {
    /**
     * dp 转 px
     */
    public static int getDpValue(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
