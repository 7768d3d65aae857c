/*
 * A web activity that hosts MainFragment, whose static WebView shows the page. It keeps the
 * intent's target URL in the base-class field and offers helpers the web layer calls to adjust the
 * toolbar, return home, read the title and show the upload dialog. Back presses step back through
 * the WebView history first. A scan result returned here is opened with LoadWeb, and onResume
 * records this activity as the top one in Env.
 */
package com.telnonia.android.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.telnonia.android.R;
import com.telnonia.android.common.config.Env;
import com.telnonia.android.common.config.Interface;
import com.telnonia.android.main.TitleTool;
import com.telnonia.android.main.base.BaseWebActivity;
import com.telnonia.android.main.business.personinfo.UpLoadingDialog;
import com.telnonia.android.main.business.web.LoadWeb;
import com.telnonia.android.main.fragment.MainFragment;

/**
 * Web页面:在MainFragment中打开 TARGET_URL_KEY 指定的网址,没有则打开首页
 */
public class MyActivity extends BaseWebActivity {
    public static final String TARGET_URL_KEY = "targetUrl";
    public static final int SCAN_REQUEST_CODE = 0;

    public String mainUrl = null;
    public String paySuccessCallBackUrl = null;
    /**
     * 页面JS设置的搜索回调id,换页时清空
     */
    public String searchViewCallbackId = null;
    public Toolbar toolbar = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copied at creation, so later changes to Interface.MAIN_URL do not affect this activity's
        // home check.
        mainUrl = Interface.MAIN_URL;
        paySuccessCallBackUrl = Interface.MAIN_URL + Interface.PAY_SUCCESS_URL;
        targetUrl = getIntent().getStringExtra(TARGET_URL_KEY);
        loadingWebPageStr = TitleTool.LOADING_WEB_PAGE_STR;

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.left_arrows);
        setSupportActionBar(toolbar);
        // The toolbar arrow acts like the back key, so it also steps back through the web history
        // first.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mProgressBar = findViewById(R.id.progress_bar);

        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new MainFragment()).commit();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my;
    }

    /**
     * 首页的网址不在Web页面中打开,而是回到HomeActivity
     *
     * @return 是否回到了HomeActivity
     */
    public boolean jumpToHomeActivity(String url) {
        // Only an exact string match counts: a URL that differs from mainUrl by a trailing slash
        // or a query returns false and opens normally.
        if (mainUrl == null || !mainUrl.equals(url)) {
            return false;
        }
        Intent intent = new Intent(this, HomeActivity.class);
        // CLEAR_TOP reuses an existing HomeActivity in the task and removes the activities above
        // it; finish then closes this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        return true;
    }

    /**
     * 新页面开始加载,工具栏恢复正常状态
     */
    public void changeToolbarAndMenu() {
        toolbar.setSubtitle(null);
    }

    /**
     * 页面加载出错时的工具栏
     */
    public void toobarException() {
        toolbar.setSubtitle(R.string.page_load_failed);
        mProgressBar.setVisibility(View.GONE);
    }

    public void getWebViewTitle() {
        // TitleTool reads the loading flag from a static field, so it is set before the title is
        // fetched; the result comes back in TitleTool.WEB_TITLE.
        TitleTool.IS_LOADING_WEB_PAGE = isLoadingWebPage;
        TitleTool.getWebViewTitle(MainFragment.mWebView, this);
        webTitle = TitleTool.WEB_TITLE;
    }

    public void showUpLoadDialog() {
        // Posted to the UI thread so that callers on other threads can show the dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UpLoadingDialog.getInstance().onCreateDialog(UpLoadingDialog.PROGRESS_DIALOG, MyActivity.this, "正在上传...");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The null check covers a back press before the fragment has created its WebView.
        if (MainFragment.mWebView != null && MainFragment.mWebView.canGoBack()) {
            MainFragment.mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 扫码结果在当前页面中打开
        if (requestCode == SCAN_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            LoadWeb.getSingleton().loadData(data.getStringExtra("result"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Env.topActivity = MyActivity.class.getName();
    }
}
