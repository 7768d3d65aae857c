/*
 * Registers and unregisters the push account, and turns a clicked notification into navigation.
 * handleNotification reads the "url" value from the notification's custom-content JSON and, when
 * it is present, opens MyActivity with that URL under MyActivity.TARGET_URL_KEY, without a
 * transition animation.
 */
package com.telnonia.android.main.qqxinge;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.telnonia.android.main.activity.MyActivity;
import com.telnonia.android.utils.IntentUtils;
import com.telnonia.android.utils.JsonUtils;

/**
 * 推送:账号注册,以及点击推送后打开其中的网址
 */
public class XingeApp {
    /**
     * 推送自定义内容中网址的键
     */
    public static final String PUSH_URL_KEY = "url";

    public static void registerPush(Context context, String account) {
        XGPushManager.registerPush(context, account);
    }

    public static void unregisterPush(Context context) {
        XGPushManager.unregisterPush(context);
    }

    /**
     * @return 点击的推送带有网址并已在MyActivity中打开时为true
     */
    public boolean handleNotification(XGPushClickedResult click, Activity activity) {
        // A missing click, missing custom content, or an empty or absent url value all return
        // false without starting anything.
        if (click == null || click.getCustomContent() == null) {
            return false;
        }
        String url = JsonUtils.getValueFromJson(click.getCustomContent(), PUSH_URL_KEY);
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Bundle bundle = new Bundle();
        bundle.putString(MyActivity.TARGET_URL_KEY, url);
        IntentUtils.startActivityNotAnimation(activity, MyActivity.class, bundle);
        return true;
    }
}
