/*
 * Vibrates once for the given number of milliseconds through the system Vibrator, and does nothing
 * when the service is unavailable.
 */
package com.android.lelife.utils;

import android.content.Context;
import android.os.Vibrator;

/**
 * 振动
 */
public class VibrateHelp {

    /**
     * 振动指定毫秒数
     */
    public static void vSimple(Context context, int millisecond) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // Needs the VIBRATE permission declared in the manifest.
            vibrator.vibrate(millisecond);
        }
    }
}
