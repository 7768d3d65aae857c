/*
 * Bridge for pages shown on the home screen. adShow opens MyActivity on a given ad URL, passing
 * that URL in the bundle under MyActivity.TARGET_URL_KEY.
 */
package com.telnonia.android.main.jsinvoke;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.telnonia.android.main.activity.MyActivity;
import com.telnonia.android.utils.IntentUtils;

/**
 * 类名：com.telnonia.android.main.jsinvoke
 * 描述：HomeActivity的js交互类,主要用于处理广告的相关类
 */
public class HomeActivityJsInvoke {

    public Activity activity;

    public HomeActivityJsInvoke(Activity activity) {
        super();
        this.activity = activity;
    }

    /**
     *
     * @param targetUrl 展示广告的url
     */
    @JavascriptInterface
    public void adShow(String targetUrl) {
        // A null or blank URL such as "  " is ignored. Otherwise the activity starts without a
        // transition animation.
        if (targetUrl != null && !"".equals(targetUrl.trim())) {
            //这个只能从activity来打开不能从fragment来打开
            Bundle bundle = new Bundle();
            bundle.putString(MyActivity.TARGET_URL_KEY, targetUrl);
            IntentUtils.startActivityNotAnimation(activity, MyActivity.class, bundle);
        }
    }
}
