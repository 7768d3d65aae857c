/*
 * Static, process-wide page state: getWebViewTitle stores the web view's URL and its shown title
 * in public fields and applies that title to the activity. IS_LOADING_WEB_PAGE is only read here,
 * so callers must set it before calling.
 */
package com.telnonia.android.main;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.telnonia.android.customwidget.webview.WebViewEx;

public class TitleTool
{
	public static String WEB_TITLE = "";
	public static String CURRENT_PAGE_URL = "";
	public static boolean IS_LOADING_WEB_PAGE = false;
	public static String LOADING_WEB_PAGE_STR = "加载中...";
	
	@SuppressLint("NewApi")
	public static void getWebViewTitle(WebViewEx mWebView, final Activity activity) {
		// 页面加载中显示加载文字,加载完成后显示页面的标题
		CURRENT_PAGE_URL = mWebView.getUrl();
		String title = mWebView.getTitle();
		// A null page title becomes "", so WEB_TITLE always equals what was passed to setTitle.
		WEB_TITLE = IS_LOADING_WEB_PAGE ? LOADING_WEB_PAGE_STR : (title == null ? "" : title);
		activity.setTitle(WEB_TITLE);
	}
}
