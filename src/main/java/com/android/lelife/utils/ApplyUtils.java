/*
 * Forwards to AppUtil.getScreenWidthHeight and returns the same width and height pair in pixels.
 */
package com.android.lelife.utils;

import android.content.Context;

/**
 * 屏幕尺寸工具
 */
public class ApplyUtils {

    /**
     * 屏幕宽高（像素），[0] 为宽，[1] 为高
     */
    public static int[] getScreenWidthHeight(Context context) {
        return AppUtil.getScreenWidthHeight(context);
    }
}
