// Stand-in for the Aliyun player expand module's BrightnessDialog, written from the app's callers.
package com.aliyun.player.alivcplayerexpand.view.gesturedialog;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * 亮度
 */
public class BrightnessDialog {

    /**
     * 当前窗口亮度，0~100。窗口未设置亮度时取系统亮度（0~255）。
     */
    public static int getActivityBrightness(Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        if (lp.screenBrightness >= 0) {
            return (int) (lp.screenBrightness * 100);
        }
        int system = Settings.System.getInt(activity.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 255);
        return system * 100 / 255;
    }
}
