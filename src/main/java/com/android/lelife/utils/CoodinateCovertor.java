/*
 * Converts GCJ-02 coordinates to BD-09 with one static method and no state.
 */
package com.android.lelife.utils;

/**
 * 坐标转换
 */
public class CoodinateCovertor {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * 高德（GCJ-02）坐标转百度（BD-09）坐标，返回 [经度, 纬度]
     */
    public static double[] gaoDeToBaidu(double lng, double lat) {
        // The radius and the angle of (lng, lat) are each nudged by a small periodic term, then
        // turned back into x and y and shifted.
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        return new double[]{z * Math.cos(theta) + 0.0065, z * Math.sin(theta) + 0.006};
    }
}
