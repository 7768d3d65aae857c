/*
 * Keeps one shared LoadWeb that the fragment configures with its WebView, context and error
 * callback, then loads pages through it after checking connectivity. When the device is offline,
 * it records the URL in the static errorUrl, registers the network-change receiver and shows the
 * error layout. MainFragment's page callbacks also write errorUrl and isNetworkInterrupt. It also
 * builds javascript: URLs that pass results back to page functions, escaping the string arguments.
 */
package com.telnonia.android.main.business.web;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.telnonia.android.common.config.Env;
import com.telnonia.android.main.broadcast.NetWorkStateChangeReceiver;
import com.telnonia.android.utils.BrowseUtils;

/**
 * 类名：com.telnonia.android.main.business.web.LoadWeb.java
 */
public class LoadWeb {
    private Context context;

    private WebView mWebView;

    private WebviewLoadPageLayout webviewLoadPageLayout;
    //发生异常时的URL
    public static String errorUrl = "";

    /**
     * Set when a page fails to load. While it is true, a request for the same URL as errorUrl
     * reloads the WebView instead of loading afresh.
     */
    public static boolean isNetworkInterrupt = false;

    //首页URL
    private String mainUrl;

    private String paySuccessCallBackUrl;

    /**
     * The fields start as null, so initLoadWeb must run before loadData(String) or
     * loadDataRunable, which depend on them.
     */
    private LoadWeb() {
        context = null;
        mWebView = null;
        mainUrl = null;
        paySuccessCallBackUrl = null;
    }

    public void setPaySuccessCallBackUrl(String orderUrl) {
        this.paySuccessCallBackUrl = orderUrl;
    }

    public void setMainUrl(String mainUrlResult) {
        this.mainUrl = mainUrlResult;
    }

    public String getPaySuccessCallBackUrl() {
        return paySuccessCallBackUrl;
    }

    public String getMainUrl() {
        return mainUrl;
    }

    private static final LoadWeb LOAD_WEB = new LoadWeb();

    public static LoadWeb getSingleton() {
        return LOAD_WEB;
    }

    /**
     * 初始化LoadWeb
     *
     * @param contextResult
     * @param mWebViewResult
     */
    public void initLoadWeb(Context contextResult, WebView mWebViewResult, WebviewLoadPageLayout webviewLoadPageLayoutResult) {
        this.context = contextResult;
        this.mWebView = mWebViewResult;
        this.webviewLoadPageLayout = webviewLoadPageLayoutResult;
    }

    public boolean loadData(String url) {
        return loadData(context, mWebView, url);
    }

    public void loadDataRunable(final String url) {
        // Posts to the WebView's queue so the load runs on the UI thread, where WebView calls must
        // be made. Callers on other threads, such as JS bridge methods, can use this.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                loadData(url);
            }
        });
    }

    /**
     * @param context
     * @param mWebViewResult
     * @param url
     */
    public boolean loadData(Context context, WebView mWebViewResult, String url) {
        Log.d("幸福逍遥人:加载的url", url);
        boolean isLoadDateSuccess = false;
        if (BrowseUtils.canBrowse(context)) {
            //如果存在异常,再加载出错的页面时就重新加载它;其他地址照常加载
            if (!isNetworkInterrupt || !url.equals(errorUrl)) {
                mWebViewResult.loadUrl(url);
            } else if (isNetworkInterrupt && !"".equals(errorUrl.trim()) && !TextUtils.isEmpty(errorUrl)) {
                mWebViewResult.reload();
            }
            isLoadDateSuccess = true;
        } else {
            // 网络恢复时由NetWorkStateChangeReceiver加载该url,页面关闭时反注册
            errorUrl = url;
            // The offline path uses the stored webviewLoadPageLayout even in this three-argument
            // overload, so that callback must already be set.
            NetWorkStateChangeReceiver.registerNetWorkStateChangeReceiver(Env.context);
            webviewLoadPageLayout.loadPageException();
            isLoadDateSuccess = false;
        }
        return isLoadDateSuccess;
    }

    /**
     * 处理头像上传成功之后调用js的方法<p>
     * 方法:UploadAvatorCallSuccess(state,cbID);其中,cbID 是回调id;<p>
     *
     * @param callbackId
     */
    public void handleUploadAvatarSuccessJS(String callbackId, String jsString) {
        // Both string arguments pass through escapeJs, so quotes or line breaks in them cannot end
        // the single-quoted JS literal early.
        mWebView.loadUrl("javascript:UploadAvatorCallSuccess('" + escapeJs(callbackId) + "','" + escapeJs(jsString) + "')");
    }

    /**
     * 处理百度定位成功之后调用js的方法<p>
     * 方法:locationCallback(cbID,longitude,latitude);其中,cbID 是回调id;<p>
     *
     * @param callbackId
     * @param longitudeResult
     * @param latitudeResult
     */
    public void handleBaiduLocationSuccessJS(String callbackId, double longitudeResult, double latitudeResult) {
        // The coordinates are appended as plain numbers through String.valueOf, for example
        // 116.397 stays 116.397, so only the callback id needs quoting and escaping.
        mWebView.loadUrl("javascript:locationCallback(" + "'" + escapeJs(callbackId) + "'" + "," + String.valueOf(longitudeResult) + "," + String.valueOf(latitudeResult) + ")");
    }

    // 转义单引号字符串中的特殊字符,避免拼接进js代码时被注入
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so the escapes added afterwards are not doubled again; the
        // input it's\ becomes it\'s\\. A null value returns null, which string concatenation turns
        // into the text null.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Implemented by the page host so that loadData can show the host's load-failure view when
     * there is no connectivity.
     */
    public interface WebviewLoadPageLayout {
        public void loadPageException();
    }

}
