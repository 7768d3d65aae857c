/*
 * Hands a URL to whichever app handles ACTION_VIEW for it.
 */
package com.telnonia.android.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 使用系统浏览器打开网址
 */
public class BrowserUtils {
    public static void openBrowserWithUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK allows the start from a non-Activity context, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
