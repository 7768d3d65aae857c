/*
 * Shows the app's embedded WebView and registers the jsInvoke bridge on it. It hands that WebView
 * to the shared LoadWeb together with a callback that switches to the error layout, then loads the
 * activity's target URL or its main URL. Page callbacks maintain LoadWeb's static error state:
 * onPageStarted clears errorUrl, while onPageError records the failing URL, sets
 * isNetworkInterrupt and registers the network-change receiver. onPageFinished unregisters the
 * receiver and clears the flag only when no error was recorded, and onDestroy resets all of that
 * state.
 */
package com.telnonia.android.main.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.tianrun.customwidget.ultrapulltorefresh.PtrFrameLayout;
import com.telnonia.android.R;
import com.telnonia.android.common.config.Env;
import com.telnonia.android.customwidget.webview.WebViewEx;
import com.telnonia.android.main.activity.MyActivity;
import com.telnonia.android.main.broadcast.NetWorkStateChangeReceiver;
import com.telnonia.android.main.business.web.LoadWeb;
import com.telnonia.android.main.fragment.init.InitWebView;
import com.telnonia.android.main.jsinvoke.MyActivityJsInvoke;

/**
 * 类名：com.telnonia.android.main.fragment
 * 描述：显示内嵌WebView的mainFragment
 */
public class MainFragment extends Fragment implements WebViewEx.Listener {
    //上下文-Activity
    public MyActivity activity;
    //上下文-relationActivity
    public Context context;
    //内嵌的Webview
    public static WebViewEx mWebView;

    //下拉刷新布局
    protected PtrFrameLayout mPtrFrameLayout;

    // 进度条
    private ProgressBar progressBar;

    //加载失败页面
    private LinearLayout exceptionView;

    /**
     * 生命周期——onCreate
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host is cast to MyActivity here, before onCreateView reads its URLs and progress
        // bar, so this fragment must be hosted by a MyActivity.
        activity = (MyActivity) getActivity();
        context = getActivity();
    }

    /**
     * 生命周期——onCreateView
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = null;
        if (view == null) {
            view = inflater.inflate(R.layout.main_fragment, null);

            // initView must run first because it assigns mWebView, which initLoadWeb then passes
            // to LoadWeb.
            initView(view);
            initLoadWeb();

            // A non-null but blank targetUrl, such as "  ", loads nothing, not even the main URL.
            // Only a null targetUrl falls back to mainUrl.
            if (activity.targetUrl != null) {
                if (!activity.targetUrl.trim().isEmpty() && !"".equals(activity.targetUrl.trim())) {
                    LoadWeb.getSingleton().loadData(activity.targetUrl);
                }
            } else {
                //加载首页
                LoadWeb.getSingleton().loadData(activity.mainUrl);
            }

        } else {
            ViewGroup vp = (ViewGroup) view.getParent();
            if (vp != null)
                vp.removeAllViewsInLayout();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        Log.d("幸福逍遥人:", "MainFragment被销毁了");
        // 页面关闭时忘掉出错状态,不再等网络恢复
        LoadWeb.errorUrl = "";
        LoadWeb.isNetworkInterrupt = false;
        NetWorkStateChangeReceiver.unregisterNetWorkStateChangeReceiver(Env.context);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        Log.d("幸福逍遥人:", "MainFragmenty恢复了");
        super.onViewStateRestored(savedInstanceState);
    }

    public void initView(View view) {
        progressBar = (ProgressBar) view.findViewById(R.id.loading_progress);
        exceptionView = (LinearLayout) view.findViewById(R.id.exceptionView);

        mWebView = (WebViewEx) view.findViewById(R.id.webview);
        // InitWebView is configured with the activity's progress bar. mWebView is static, so the
        // WebView of the latest fragment replaces any earlier one for every reader.
        InitWebView.getInstance().setParam(mWebView, context, activity.mProgressBar);
        InitWebView.getInstance().init();

        mWebView.setListener(activity, this);
        // Pages reach MyActivityJsInvoke through the global JavaScript object named jsInvoke.
        mWebView.addJavascriptInterface(new MyActivityJsInvoke(activity), "jsInvoke");

    }

    private void initLoadWeb() {
        // The callback lets LoadWeb show this fragment's error layout when it finds no
        // connectivity. The main URL and the payment callback URL are copied from the activity
        // into the singleton.
        LoadWeb.getSingleton().initLoadWeb(context, mWebView, new LoadWeb.WebviewLoadPageLayout() {
            @Override
            public void loadPageException() {
                loadException();
            }
        });
        LoadWeb.getSingleton().setMainUrl(activity.mainUrl);
        LoadWeb.getSingleton().setPaySuccessCallBackUrl(activity.paySuccessCallBackUrl);
    }

    // 页面加载
    public void loadPage() {
        // loadPage and loadException set the same three views in opposite ways, so the WebView and
        // the error view are never shown together.
        mWebView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        exceptionView.setVisibility(View.GONE);
    }

    // 页面加载异常
    public void loadException() {
        mWebView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        exceptionView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onExternalPageRequest(String url) {
        // Not supported
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {

        // isLoadingWebPage stays true from here until onPageFinished sets it back to false.
        activity.isLoadingWebPage = true;

        // 在跳转到下一个网页之前
        // 清空JS调用
        activity.searchViewCallbackId = null;

        //当错误时,才会记录errorURL,其他时候重置掉
        LoadWeb.errorUrl = "";

        if (activity != null && url != null) {
            // The activity progress bar, currentPageUrl, toolbar, title and this fragment's views
            // are refreshed only when jumpToHomeActivity(url) returns false.
            if (!activity.jumpToHomeActivity(url)) {
                activity.mProgressBar.setVisibility(View.VISIBLE);
                activity.mProgressBar.setAlpha(1.0f);
                activity.currentPageUrl = url;
                activity.changeToolbarAndMenu();
                activity.getWebViewTitle();
                loadPage();
            }
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onPageFinished(String url) {
        // errorUrl is cleared in onPageStarted and set in onPageError, so a non-empty value below
        // means the page that just finished had failed.
        activity.isLoadingWebPage = false;

        progressBar.setVisibility(View.GONE);
        activity.getWebViewTitle();
        // 出错的页面也会回调onPageFinished:这时继续等网络恢复
        if (!"".equals(LoadWeb.errorUrl)) {
            return;
        }
        // This point is reached only for a page that loaded without error, so the network receiver
        // is no longer needed.
        NetWorkStateChangeReceiver.unregisterNetWorkStateChangeReceiver(Env.context);
        //在页面完全打开后,恢复该值
        if (LoadWeb.isNetworkInterrupt) {
            LoadWeb.isNetworkInterrupt = false;
        }
    }

    @Override
    public void onPageError(WebView view, WebResourceRequest request, WebResourceError error) {

    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        // Recording failingUrl lets a later loadData call for the same URL, for example when
        // connectivity returns, call reload instead of loadUrl.
        LoadWeb.errorUrl = failingUrl;
        LoadWeb.isNetworkInterrupt = true;
        NetWorkStateChangeReceiver.registerNetWorkStateChangeReceiver(Env.context);
        loadException();
        activity.toobarException();
    }

    @Override
    public void onDownloadRequested(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {
        WebViewEx.handleDownload(Env.context, url, Uri.parse(url).getLastPathSegment());
    }

}
