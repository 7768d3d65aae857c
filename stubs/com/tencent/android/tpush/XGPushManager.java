// Stand-in for the push service's XGPushManager (not served by any registry): keeps the registered account
// and reads a tapped notification from the activity's intent extras tpush_title, tpush_content,
// tpush_custom_content (a JSON string).
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class XGPushManager {
    private static String account;

    public static void registerPush(Context context, String acc) {
        account = acc;
    }

    public static void unregisterPush(Context context) {
        account = null;
    }

    /** For tests: the account last registered, or null. */
    public static String getRegisteredAccount() {
        return account;
    }

    public static XGPushClickedResult onActivityStarted(Activity activity) {
        Intent i = activity.getIntent();
        if (i == null || !(i.hasExtra("tpush_title") || i.hasExtra("tpush_content") || i.hasExtra("tpush_custom_content"))) {
            return null;
        }
        return new XGPushClickedResult(i.getStringExtra("tpush_title"), i.getStringExtra("tpush_content"),
                i.getStringExtra("tpush_custom_content"));
    }

    public static void onActivityStoped(Activity activity) {
    }
}
