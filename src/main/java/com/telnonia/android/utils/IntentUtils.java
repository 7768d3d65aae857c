/*
 * Starts an Activity class with an optional Bundle of extras, either plainly or followed by a
 * custom transition.
 */
package com.telnonia.android.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telnonia.android.R;

/**
 * 打开Activity的工具类,Bundle作为Intent的extras
 */
public class IntentUtils {
    public static void startActivity(Activity activity, Class<?> clazz, Bundle bundle) {
        startActivityNotAnimation(activity, clazz, bundle);
        // overridePendingTransition must follow startActivity directly to apply to that launch.
        activity.overridePendingTransition(R.anim.right_fade_in, R.anim.sham_translate);
    }

    public static void startActivityNotAnimation(Activity activity, Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(activity, clazz);
        // A null bundle starts the activity without extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }
}
