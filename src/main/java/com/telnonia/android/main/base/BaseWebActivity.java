package com.telnonia.android.main.base;

import android.widget.ProgressBar;

/**
 * web基类
 */
public abstract class BaseWebActivity extends BaseActivity {

    /**
     * Web页面标题
     */
    public String webTitle = null;

    /**
     * 记录当前Web页面url
     */
    public String currentPageUrl = null;

    /**
     * 是否正在加载Web页面
     */
    public boolean isLoadingWebPage = false;

    /**
     * 正在加载Web页面
     */
    public String loadingWebPageStr = null;

    /**
     * WebView加载进度条控件
     */
    public ProgressBar mProgressBar = null;

    /**
     * 目标URL
     */
    public String targetUrl = null;

}
