// Stand-in for a crash-report SDK's entry point (not served by any registry): init only keeps its values.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    private static Context context;
    private static String appId;
    private static boolean debug;

    public static void init(Context ctx, String id, boolean isDebug) {
        context = ctx;
        appId = id;
        debug = isDebug;
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppId() {
        return appId;
    }

    public static boolean isDebug() {
        return debug;
    }
}
