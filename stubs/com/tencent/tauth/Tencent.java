// Stand-in for the instant-messenger SDK's entry class (not served by any registry): shares by starting
// the messenger app's package with the share params as extras.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(final Activity activity, final Bundle params, final IUiListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent().setPackage("com.tencent.mobileqq");
                i.putExtras(params);
                activity.startActivity(i);
                listener.onComplete(null);
            }
        });
    }
}
