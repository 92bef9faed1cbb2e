/*
 * Reads the phone's manufacturer and model straight from the platform Build constants, without
 * caching or changing them.
 */
package com.android.lelife.utils;

import android.os.Build;

/**
 * 设备信息
 */
public class DeviceUtil {

    /**
     * 手机厂商
     */
    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 手机型号
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
