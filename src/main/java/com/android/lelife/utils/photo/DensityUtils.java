/*
 * Converts dp to whole screen pixels using the display density.
 */
package com.android.lelife.utils.photo;

import android.content.Context;

/**
 * 尺寸单位转换
 */
public class DensityUtils {

    /**
     * dp 转 px
     */
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to nearest: 3dp at density 1.5 gives 4.5, becoming
        // 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
