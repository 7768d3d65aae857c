/*
 * Builds the home screen: an advert web page on top, a row of toolbar buttons and two grids of
 * icon buttons, each of which opens a web page in MyActivity. onCreate sets up the advert first,
 * then the button groups, and wires clicks last, because initBtnClick dereferences the fields
 * those methods fill. Every button shares the one onClick handler, which joins a path from
 * Interface onto MAIN_URL and passes the result in a Bundle under MyActivity.TARGET_URL_KEY. The
 * QR scan button instead starts a ScanTool, and an OK result that arrives back in onActivityResult
 * is opened the same way.
 */
package com.telnonia.android.main.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.telnonia.android.R;
import com.telnonia.android.common.CommonString;
import com.telnonia.android.common.config.Env;
import com.telnonia.android.common.config.Interface;
import com.telnonia.android.customwidget.zxingpcgroup.manager.ScanTool;
import com.telnonia.android.main.base.BaseActivity;
import com.telnonia.android.main.jsinvoke.HomeActivityJsInvoke;
import com.telnonia.android.utils.DisplayUtils;
import com.telnonia.android.utils.IntentUtils;

public class HomeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The button fields stay null until onCreate runs the init methods, and they are public, so
     * other code can reach them.
     */
    public Button qrscan = null;
    public Button myQr = null;
    public Button button1 = null;
    public Button button2 = null;
    public Button button3 = null;
    public Button button4 = null;
    public Button button11 = null;
    public Button button5 = null;
    public Button button6 = null;
    public Button button7 = null;
    public Button button8 = null;
    public Button button9 = null;
    public Button button10 = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The init methods look views up by id, so they run only after the base class has finished
        // its own setup.
        super.onCreate(savedInstanceState);
        initAdWebView();
        initToolbarBtnView();
        initBtnView();
        initMiddleButton();
        initBtnClick();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_home;
    }

    /**
     * WebChromeClient reports load progress from 0 to 100, so 100 means the page has finished
     * loading.
     */
    public static final int WEBVIEW_MAX_PROGRESS = 100;
    public WebView adWebView;

    /**
     * The view starts INVISIBLE rather than GONE, so it keeps its layout space while the page
     * loads and is shown or removed later by the callbacks below.
     */
    protected void initAdWebView(){
        adWebView = findViewById(R.id.ad_webview);
        adWebView.setVisibility(View.INVISIBLE);
        WebSettings webSettings = adWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Append the app's own identifier to the default user agent
        String ua = webSettings.getUserAgentString();
        webSettings.setUserAgentString(ua + " " + CommonString.USERAGENT_PHONE_TYPE + "/" + CommonString.USERAGENT_PHONE_TYPE_NAME);

        // Swallow move events so the ad view cannot be scrolled
        adWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }
                // Returning false for down and up events lets taps through to the page, so links
                // in the advert still work.
                return false;
            }
        });

        // Show the ad only once the page has fully loaded
        adWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The GONE check stops a page that already failed in onReceivedError from being
                // shown again when its progress still reaches 100.
                if (newProgress == WEBVIEW_MAX_PROGRESS && adWebView.getVisibility() != View.GONE) {
                    adWebView.setVisibility(View.VISIBLE);
                }
            }
        });

        // Hide the ad when the page fails to load
        adWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                adWebView.setVisibility(View.GONE);
                super.onReceivedError(view, request, error);
            }
        });

        // The object is attached before loadUrl, so scripts on the advert page can call it as
        // jsInvoke from the start.
        adWebView.addJavascriptInterface(new HomeActivityJsInvoke(this), "jsInvoke");

        // With an empty advert path nothing is loaded and the view stays INVISIBLE.
        if (!TextUtils.isEmpty(Interface.APP_INDEX_ADVERT_URL)){
            adWebView.loadUrl(Interface.MAIN_URL + Interface.APP_INDEX_ADVERT_URL);
        }
    }

    public void initBtnView()
    {
        // setCompoundDrawables draws a drawable only within the bounds set on it, so each icon is
        // given a square of this pixel size, converted from 30 dp.
        int btn_width = DisplayUtils.dipToPixels(this, 30);

        button1 = (Button) findViewById(R.id.button1);
        button1.setBackgroundResource(R.drawable.home_button_bg);
        Drawable b1 = ContextCompat.getDrawable(this, R.drawable.home_button_1);
        b1.setBounds(0, 0, btn_width, btn_width);
        button1.setCompoundDrawables(null, b1, null, null);


        button2 = (Button) findViewById(R.id.button2);
        button2.setBackgroundResource(R.drawable.home_button_bg);
        Drawable b2 = ContextCompat.getDrawable(this, R.drawable.home_button_2);
        b2.setBounds(0, 0, btn_width, btn_width);
        button2.setCompoundDrawables(null, b2, null, null);

        button3 = (Button) findViewById(R.id.button3);
        button3.setBackgroundResource(R.drawable.home_button_bg);
        Drawable b3 = ContextCompat.getDrawable(this, R.drawable.home_button_3);
        b3.setBounds(0, 0, btn_width, btn_width);
        button3.setCompoundDrawables(null, b3, null, null);

        button4 = (Button) findViewById(R.id.button4);
        button4.setBackgroundResource(R.drawable.home_button_bg);
        Drawable b4 = ContextCompat.getDrawable(this, R.drawable.home_button_4);
        b4.setBounds(0, 0, btn_width, btn_width);
        button4.setCompoundDrawables(null, b4, null, null);

        button11 = (Button) findViewById(R.id.button11);
        button11.setBackgroundResource(R.drawable.home_button_bg);
        Drawable b11 = ContextCompat.getDrawable(this, R.drawable.home_button_11);
        b11.setBounds(0, 0, btn_width, btn_width);
        button11.setCompoundDrawables(null, b11, null, null);
    }

    /**
     * Same pattern as initBtnView, but the toolbar icons are 25 dp squares.
     */
    public void initToolbarBtnView()
    {
        int btn_width = DisplayUtils.dipToPixels(this, 25);

        qrscan = (Button) findViewById(R.id.qrscan);
        qrscan.setBackgroundResource(R.drawable.home_button_bg);
        Drawable b1 = ContextCompat.getDrawable(this, R.drawable.home_qrscan);
        b1.setBounds(0, 0, btn_width, btn_width);
        qrscan.setCompoundDrawables(null, b1, null, null);

        myQr = (Button) findViewById(R.id.my_qr);
        myQr.setBackgroundResource(R.drawable.home_button_bg);
        Drawable b2 = ContextCompat.getDrawable(this, R.drawable.home_myqr);
        b2.setBounds(0, 0, btn_width, btn_width);
        myQr.setCompoundDrawables(null, b2, null, null);

    }

    /**
     * Same pattern again, with larger 45 dp icons for the middle grid of six buttons.
     */
    public void initMiddleButton()
    {
        int btn_width = DisplayUtils.dipToPixels(this, 45);

        button5 = (Button) findViewById(R.id.button5);
        button5.setBackgroundResource(R.drawable.home_button_bg);
        Drawable b5 = ContextCompat.getDrawable(this, R.drawable.home_button_5);
        b5.setBounds(0, 0, btn_width, btn_width);
        button5.setCompoundDrawables(null, b5, null, null);


        button6 = (Button) findViewById(R.id.button6);
        button6.setBackgroundResource(R.drawable.home_button_bg);
        Drawable b6 = ContextCompat.getDrawable(this, R.drawable.home_button_6);
        b6.setBounds(0, 0, btn_width, btn_width);
        button6.setCompoundDrawables(null, b6, null, null);

        button7 = (Button) findViewById(R.id.button7);
        button7.setBackgroundResource(R.drawable.home_button_bg);
        Drawable b7 = ContextCompat.getDrawable(this, R.drawable.home_button_7);
        b7.setBounds(0, 0, btn_width, btn_width);
        button7.setCompoundDrawables(null, b7, null, null);

        button8 = (Button) findViewById(R.id.button8);
        button8.setBackgroundResource(R.drawable.home_button_bg);
        Drawable b8 = ContextCompat.getDrawable(this, R.drawable.home_button_8);
        b8.setBounds(0, 0, btn_width, btn_width);
        button8.setCompoundDrawables(null, b8, null, null);

        button9 = (Button) findViewById(R.id.button9);
        button9.setBackgroundResource(R.drawable.home_button_bg);
        Drawable b9 = ContextCompat.getDrawable(this, R.drawable.home_button_9);
        b9.setBounds(0, 0, btn_width, btn_width);
        button9.setCompoundDrawables(null, b9, null, null);

        button10 = (Button) findViewById(R.id.button10);
        button10.setBackgroundResource(R.drawable.home_button_bg);
        Drawable b10 = ContextCompat.getDrawable(this, R.drawable.home_button_10);
        b10.setBounds(0, 0, btn_width, btn_width);
        button10.setCompoundDrawables(null, b10, null, null);
    }


    /**
     * Any button left null by the init methods would throw here, so this must run after all three
     * of them.
     */
    public void initBtnClick()
    {
        qrscan.setOnClickListener(this);
        myQr.setOnClickListener(this);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        button4.setOnClickListener(this);
        button5.setOnClickListener(this);
        button6.setOnClickListener(this);
        button7.setOnClickListener(this);
        button8.setOnClickListener(this);
        button9.setOnClickListener(this);
        button10.setOnClickListener(this);
        button11.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // Each target is the shared MAIN_URL with one Interface path joined on. A button whose
        // path is empty opens nothing.
        String targetUrl = Interface.MAIN_URL;
        String tarPath = null;

        switch (v.getId()) {
            case R.id.qrscan:
                ScanTool scanTool = new ScanTool(this);
                // Scanning does not open MyActivity here. The scanned text is handled in
                // onActivityResult, so the method returns before the URL logic.
                scanTool.scanQRCode();
                return;
            case R.id.my_qr:
                tarPath = Interface.DISTRIBUTOR_POSTER_URL;
                break;
            case R.id.button1:
                tarPath = Interface.USER_CENTER_URL;
                break;
            case R.id.button2:
                tarPath = Interface.POINT_URL;
                break;
            case R.id.button3:
                tarPath = Interface.IDEA_MARK_URL;
                break;
            case R.id.button4:
                tarPath = Interface.SELLER_NEAR_2_URL;
                break;
            case R.id.button5:
                tarPath = Interface.GOODS_HOUSE_URL;
                break;
            case R.id.button6:
                tarPath = Interface.SCHOOL_URL;
                break;
            case R.id.button7:
                tarPath = Interface.GOODS_CAR_URL;
                break;
            case R.id.button8:
                tarPath = Interface.GOODS_URL;
                break;
            case R.id.button9:
                tarPath = Interface.SELLER_NEAR_URL;
                break;
            case R.id.button10:
                tarPath = Interface.CAR_BEAUTY_MALL_URL;
                break;
            case R.id.button11:
                tarPath = Interface.CAR_BEAUTY_URL;
                break;
            default:
                break;

        }

        // An unknown id leaves tarPath null. TextUtils.isEmpty returns true for null before trim
        // is reached, so there is no NullPointerException. A path of only spaces, such as "  ", is
        // rejected by the trim check.
        if (TextUtils.isEmpty(tarPath) || "".equals(tarPath.trim())){
            return;
        }

        // For example, the my_qr button yields MAIN_URL followed by DISTRIBUTOR_POSTER_URL.
        targetUrl += tarPath;

        bundle.putString(MyActivity.TARGET_URL_KEY, targetUrl);
        IntentUtils.startActivityNotAnimation(this, MyActivity.class, bundle);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean ret;
        // Back is handled on key release and consumed by returning true, so the default back
        // handling never runs on this screen, and backApp decides what happens instead.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            backApp();
            ret = true;
        } else {
            ret = super.onKeyUp(keyCode, event);
        }
        return ret;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or finished-without-data activity may pass null here, so the method returns
        // before reading extras.
        if (data == null){
            return;
        }

        // Open the scanned result unless it came from the phone-number scan request
        if (requestCode != 51426 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            Bundle qrbundle = new Bundle();
            // Unlike onClick, the scanned "result" string is used as the full target URL, without
            // MAIN_URL in front.
            qrbundle.putString(MyActivity.TARGET_URL_KEY, bundle.getString("result"));
            IntentUtils.startActivityNotAnimation(this, MyActivity.class, qrbundle);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
        // Records this screen's class name in the static Env.topActivity each time it comes to the
        // front, so other code can read which activity was resumed last.
        Env.topActivity = HomeActivity.class.getName();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
