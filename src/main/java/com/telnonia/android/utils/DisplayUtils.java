/*
 * Reads the screen size in pixels and converts dp to pixels using the context's display metrics.
 */
package com.telnonia.android.utils;

import android.content.Context;

/**
 * 屏幕尺寸工具类
 */
public class DisplayUtils {
    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenH(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dipToPixels(Context context, float dip) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // plus 0.5 gives 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
