/*
 * Converts one Baidu-frame coordinate to the Gaode frame: call getGaodeLongitudeAndLatitude, then
 * read the two public fields, which hold 0 until the first call and are overwritten by each later
 * call.
 */
package com.telnonia.android.main.business.map;

/**
 * 百度坐标(BD-09)转高德坐标(GCJ-02)
 */
public class BaiduToGaodeLongitudeAndLatitude {
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    public double gaodeLongitude = 0;
    public double gaodeLatitude = 0;

    public void getGaodeLongitudeAndLatitude(double baiduLongitude, double baiduLatitude) {
        double x = baiduLongitude - 0.0065;
        double y = baiduLatitude - 0.006;
        // The point is shifted by fixed offsets, put into polar form with small sine and cosine
        // corrections, then turned back into x/y.
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        gaodeLongitude = z * Math.cos(theta);
        gaodeLatitude = z * Math.sin(theta);
    }
}
