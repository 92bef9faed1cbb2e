/*
 * Helpers for the legacy android.hardware.Camera API: one opens the default camera and returns
 * null instead of throwing, and one picks the widest preview or picture size with an exact 16:9
 * ratio.
 */
package com.android.lelife.ui.university.view.activity.camera.util;

import android.hardware.Camera;

import java.util.List;

public class CamParaUtil
{
    public static Camera openCamera()
    {
        Camera camera = null;
        try
        {
            // Any exception from Camera.open, for example when the camera is in use, is swallowed,
            // so callers must check for a null result.
            camera = Camera.open();
        }
        catch (Exception e)
        {
            // camera unavailable, return null
        }
        return camera;
    }

    public static Camera.Size getBestSize(List<Camera.Size> sizes)
    {
        Camera.Size bestSize = null;
        for (Camera.Size currentSize : sizes)
        {                                                                   //遍历所有Size
            float currentRatio = ((float) currentSize.width) / currentSize.height;    //当前Size宽高比
            // This is an exact float comparison, but float division is correctly rounded, so every
            // true 16:9 size matches: 1920x1080 and 1280x720 both give 1.7777778f, while 854x480
            // gives about 1.7792 and is skipped.
            if (currentRatio - 1.7777778f == 0)
            {                                 //如果宽高比为16:9
                if (bestSize == null)
                {                                             //如果bestSize没被赋值
                    bestSize = currentSize;                                            //赋值后进入下一次循环
                    continue;
                }
                if (currentSize.width > bestSize.width)
                {                               //如果currentSize的宽度大于bestSize的宽度
                    bestSize = currentSize;                                            //以currentSize为最佳Size
                    continue;
                }
            }
        }
        // Null when the list is empty or has no 16:9 size; when two sizes have equal width, the
        // first one seen is kept.
        return bestSize;
    }
}
