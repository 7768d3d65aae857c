/*
 * Reports the OS and SDK versions and answers two one-time questions backed by the private
 * "app_start" preferences. isFirstIn and isFirstOpen each read a stored value and overwrite it in
 * the same call. So only the first qualifying call returns true, and a repeated call returns
 * false.
 */
package com.telnonia.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * APP及系统信息
 */
public class AppUtils {
    private static final String PREFERENCES_NAME = "app_start";
    private static final String FIRST_IN_KEY = "isFirstIn";
    private static final String OPENED_VERSION_KEY = "openedVersionCode";

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 是否是安装后第一次进入APP;读过之后即记为已进入
     */
    public static boolean isFirstIn(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // A missing key defaults to true, so a fresh install answers true once. commit writes
        // synchronously before the method returns.
        boolean isFirstIn = preferences.getBoolean(FIRST_IN_KEY, true);
        preferences.edit().putBoolean(FIRST_IN_KEY, false).commit();
        return isFirstIn;
    }

    /**
     * 是否是当前版本第一次打开APP;读过之后即记下当前版本
     */
    public static boolean isFirstOpen(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        int versionCode = PackageUtil.getCurrentVersionCode(context);
        // When no version is stored, -1 is compared. For example, stored 5 and current 6 gives
        // true and stores 6, and the next call with 6 gives false.
        boolean isFirstOpen = preferences.getInt(OPENED_VERSION_KEY, -1) != versionCode;
        preferences.edit().putInt(OPENED_VERSION_KEY, versionCode).commit();
        return isFirstOpen;
    }
}
