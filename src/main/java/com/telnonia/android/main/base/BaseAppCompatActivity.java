/*
 * Common base for the app's activities: onCreate hides the title bar, inflates the layout each
 * subclass supplies through getLayoutResId, and lets that layout's root view fit system windows.
 * onDestroy unbinds the push account only after the app is marked as not running.
 */
package com.telnonia.android.main.base;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.tencent.android.tpush.XGPushManager;
import com.telnonia.android.common.config.Env;

/**
 * 一级活动AppCompatActivity
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the framework throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutResId());

        // The first child of android.R.id.content is the root of the inflated layout; it is null
        // when that layout added nothing.
        View contentView = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        if (contentView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                ViewCompat.setFitsSystemWindows(contentView, true);
            }
        }
    }

    /**
     * 获取布局Id
     */
    protected abstract int getLayoutResId();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 只有真正退出应用时才解绑推送账号
        if (!Env.IS_APP_RUNNING) {
            XGPushManager.registerPush(Env.context, "*");
        }
    }
}
