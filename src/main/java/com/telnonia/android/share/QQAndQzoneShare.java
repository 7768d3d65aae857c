/*
 * Shares a web link with a title, summary and image to QQ through the Tencent SDK. The constructor
 * stores the content. share() builds a Bundle from it, marks it for Qzone when asked, and passes
 * it to doShareToQzone, which calls shareToQQ on a new background thread. share() sets the
 * activity and the Tencent instance on each call, so it must run before doShareToQzone.
 */
package com.telnonia.android.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * QQ和空间分享
 *
 */
public class QQAndQzoneShare {
    public Tencent mTencent;

    public String qqtitle = "";
    public String summary = "";
    public String targetUrl = "";
    public String imageUrl = "";

    public Activity activity;

    /**
     * These are the mode tokens for share(). Callers must pass these fields themselves, because
     * share() compares them by reference.
     */
    public static String shareToFriends = "shareToFriends";
    public static String shareToQZone = "shareToQZone";

    public QQAndQzoneShare(String qqtitle, String summary, String targetUrl, String imageUrl) {
        this.qqtitle = qqtitle;
        this.summary = summary;
        this.targetUrl = targetUrl;
        this.imageUrl = imageUrl;
    }

    /**
     * 分享QQ
     *
     * @param context
     * @param shareString  shareToFriends shareToQzone 两种分享
     */
    public void share(Context context, String shareString) {
        // The context is cast to Activity, so share() needs an Activity context.
        activity = (Activity) context;
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        final Bundle params = new Bundle();
        // 分享类型
        params.putInt("req_type", 1);
        // 标题
        params.putString("title", qqtitle);
        // 简介
        params.putString("summary", summary);
        // 分享链接
        params.putString("targetUrl", targetUrl);
        // 图片url
        params.putString("imageUrl", imageUrl);
        // appname
        params.putString("appName", "WS+");

        // This is a reference comparison, so only the shareToQZone field itself adds cflag. Any
        // other value, including shareToFriends, shares to a QQ chat.
        if (shareString == shareToQZone) {
            // 分享到空间的标示
            params.putInt("cflag", 1);  // 分享到空间
        }
        doShareToQzone(params);
    }

    /**
     * 分享QQ（放在新的线程处理）
     *
     * @param params
     */
    private void doShareToQzone(final Bundle params) {
        // The activity is copied to a local so the task uses the one set when it was submitted,
        // even if share() runs again.
        final Activity act = activity;
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                // The listener ignores cancel, completion and error, so the caller gets no result
                // back.
                mTencent.shareToQQ(act, params, new IUiListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onComplete(Object response) {

                    }

                    @Override
                    public void onError(UiError e) {

                    }
                });
            }
        };
        // A new executor is made for each share. shutdown() still lets the queued task run, then
        // ends the thread.
        ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
        singleThreadExecutor.execute(runnable);
        singleThreadExecutor.shutdown();

    }

}
