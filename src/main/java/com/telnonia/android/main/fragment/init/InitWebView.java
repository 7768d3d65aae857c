/*
 * Configures a WebViewEx through one process-wide instance. setParam must run first to supply the
 * view, the context and the progress bar, which init then reads. init enables JavaScript and DOM
 * storage, adds a phone-type tag to the user agent, ties the progress bar to page-load progress
 * and installs a long-press handler. Long-pressing an image opens a popup whose save button hands
 * the image address to DownloadImage. A later setParam replaces the fields, but listeners that are
 * already installed keep the objects they captured.
 */
package com.telnonia.android.main.fragment.init;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.telnonia.android.R;
import com.telnonia.android.common.CommonString;
import com.telnonia.android.customwidget.popupwindow.ItemLongClickedPopupWindow;
import com.telnonia.android.customwidget.webview.WebViewEx;
import com.telnonia.android.main.business.personinfo.DownloadImage;

/**
 * WebView的初始化:设置、User-Agent、加载进度,长按图片可保存
 */
public class InitWebView {
    private static final InitWebView INIT_WEB_VIEW = new InitWebView();

    private WebViewEx mWebView;
    private Context context;
    private ProgressBar progressBar;

    private InitWebView() {
    }

    public static InitWebView getInstance() {
        return INIT_WEB_VIEW;
    }

    public void setParam(WebViewEx webView, Context context, ProgressBar progressBar) {
        this.mWebView = webView;
        this.context = context;
        this.progressBar = progressBar;
    }

    public void init() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The default agent string is kept, and " TYPE/NAME" is added after it.
        settings.setUserAgentString(settings.getUserAgentString() + " " + CommonString.USERAGENT_PHONE_TYPE + "/" + CommonString.USERAGENT_PHONE_TYPE_NAME);

        // The bar and context are copied into locals so each installed callback keeps the objects
        // from its own init, even after setParam is called for another view.
        final ProgressBar bar = progressBar;
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                bar.setProgress(newProgress);
                // The bar stays visible while loading and is hidden once progress reaches 100.
                bar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });

        final Context ctx = context;
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final WebView.HitTestResult result = ((WebView) v).getHitTestResult();
                // Returning false for anything other than a plain or linked image leaves the long
                // press to the WebView's default handling.
                if (result == null || (result.getType() != WebView.HitTestResult.IMAGE_TYPE
                        && result.getType() != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
                    return false;
                }
                final ItemLongClickedPopupWindow popupWindow = new ItemLongClickedPopupWindow(ctx,
                        ItemLongClickedPopupWindow.IMAGE_VIEW_POPUPWINDOW, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                popupWindow.getView(R.id.item_longclicked_saveImage).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // For image hits, getExtra holds the image's source address. The cast
                        // requires the context given to setParam to be an Activity.
                        DownloadImage.downloadSingleImage(result.getExtra(), (Activity) ctx);
                        popupWindow.dismiss();
                    }
                });
                popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                return true;
            }
        });
    }
}
