/*
 * A WebView that forwards page start, finish, error and download events to one Listener, and keeps
 * only http and https links inside the view. Links with any other scheme go to the listener.
 * setListener installs a WebViewClient and a DownloadListener, replacing any earlier ones.
 * handleDownload is a static helper that queues a download into the public Downloads folder with a
 * completion notification.
 */
package com.telnonia.android.customwidget.webview;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.AttributeSet;
import android.webkit.DownloadListener;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 把页面事件转给 Listener 的WebView
 */
public class WebViewEx extends WebView {

    /**
     * There are two onPageError forms because the platform reports errors through both the
     * request-based callback and the older code-based one.
     */
    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onPageError(WebView view, WebResourceRequest request, WebResourceError error);

        void onPageError(int errorCode, String description, String failingUrl);

        void onDownloadRequested(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);

        /**
         * 非http/https的链接
         */
        void onExternalPageRequest(String url);
    }

    public WebViewEx(Context context) {
        super(context);
    }

    public WebViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Events raised before this call do not reach the listener.
     */
    public void setListener(Activity activity, final Listener listener) {
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the URL itself; returning true cancels the
                // load, so a tel: link, for example, goes only to onExternalPageRequest.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                listener.onExternalPageRequest(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                listener.onPageStarted(url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                listener.onPageFinished(url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This request-based callback fires for subresources as well as the main page.
                listener.onPageError(view, request, error);
                // 主页面的错误再以旧的回调形式交出
                super.onReceivedError(view, request, error);
            }

            // Platforms that predate the request-based callback call this one directly.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                listener.onPageError(errorCode, description, failingUrl);
            }
        });
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                listener.onDownloadRequested(url, userAgent, contentDisposition, mimetype, contentLength);
            }
        });
    }

    /**
     * 交给系统的DownloadManager下载到下载目录
     */
    public static void handleDownload(Context context, String url, String fileName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // fileName is placed directly in the public Downloads directory.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        // The notification stays visible while downloading and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
