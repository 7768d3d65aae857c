// Stand-in for the push service's XGPushConfig (not served by any registry): debug switch, nothing to do here.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    public static void enableDebug(Context context, boolean debug) {
    }
}
