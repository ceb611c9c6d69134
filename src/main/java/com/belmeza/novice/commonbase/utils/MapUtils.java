package com.belmeza.novice.commonbase.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The map apps installed on the device, and coordinate conversion between them.
 */
public class MapUtils {

    private static final String[] PACKAGES = {"com.autonavi.minimap", "com.baidu.BaiduMap", "com.tencent.map"};
    private static final String[] NAMES = {"高德地图", "百度地图", "腾讯地图"};

    /**
     * The names of the installed map apps among Gaode (AMap), Baidu and Tencent, in that order; an
     * empty list when none is installed.
     */
    public static List<String> isAvilible(Context context) {
        List<String> names = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();
        for (int i = 0; i < PACKAGES.length; i++) {
            try {
                packageManager.getPackageInfo(PACKAGES[i], 0);
                names.add(NAMES[i]);
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return names;
    }

    /**
     * Converts a Gaode (GCJ-02) point to Baidu's (BD-09) coordinates.
     *
     * @return {longitude, latitude} in Baidu's coordinates
     */
    public static double[] gaoDeToBaidu(double gdLon, double gdLat) {
        double xPi = Math.PI * 3000.0 / 180.0;
        double x = gdLon;
        double y = gdLat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * xPi);
        return new double[]{z * Math.cos(theta) + 0.0065, z * Math.sin(theta) + 0.006};
    }
}
