/*
 * Checks the web screens: home buttons open MyActivity on fixed paths under a main URL pointing at
 * MockWebServer. It also checks the WebViewClient's progress, title and error handling, and
 * reloading through the connectivity receiver when the network returns. Downloads, back-key
 * handling, the permission request loop, and saving pictures from JS or a long press are covered
 * as well. Helpers build MyActivity with a target URL, reach the static MainFragment.mWebView
 * shadow, poll the main looper, and check the next started activity. tearDown resets the static
 * LoadWeb and MainFragment state, unregisters the network receiver, and restores the main URL.
 */
package com.telnonia.android.main.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.*;
import com.telnonia.android.R;
import com.telnonia.android.common.config.*;
import com.telnonia.android.customwidget.popupwindow.ItemLongClickedPopupWindow;
import com.telnonia.android.main.TitleTool;
import com.telnonia.android.main.broadcast.NetWorkStateChangeReceiver;
import com.telnonia.android.main.business.web.LoadWeb;
import com.telnonia.android.main.fragment.MainFragment;
import com.telnonia.android.main.jsinvoke.*;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import okhttp3.mockwebserver.*;
import okio.Buffer;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class WebScreenTest {
    /**
     * As a JUnit rule, the server starts before each test and shuts down after it.
     */
    @Rule public MockWebServer server = new MockWebServer();
    /**
     * old is the main URL before the test, restored in tearDown; main is set in setUp.
     */
    String old = Interface.MAIN_URL, main;
    android.app.Application app = RuntimeEnvironment.getApplication();
    ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
    /**
     * Robolectric's default active network, saved so tests can remove it and restore it.
     */
    NetworkInfo net = cm.getActiveNetworkInfo();

    @Before public void setUp() { Interface.setMainUrl(main = server.url("/").toString()); }

    @After public void tearDown() {
        NetWorkStateChangeReceiver.unregisterNetWorkStateChangeReceiver(Env.context);
        LoadWeb.errorUrl = ""; LoadWeb.isNetworkInterrupt = false; MainFragment.mWebView = null;
        Interface.setMainUrl(old);
    }

    /**
     * A null target makes MyActivity load the main URL, as the end of
     * eachHomeButtonOpensItsPageWhichLoads shows.
     */
    static MyActivity web(String target) {
        return Robolectric.buildActivity(MyActivity.class, new Intent().putExtra(MyActivity.TARGET_URL_KEY, target)).setup().get();
    }

    static ShadowWebView wv() { return shadowOf(MainFragment.mWebView); }

    /**
     * The loop waits up to about 5 s, and the final assert fails the test if the condition never
     * holds.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
        assertTrue(done.getAsBoolean());
    }

    static Intent opened(Activity a, Class<?> c) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test public void eachHomeButtonOpensItsPageWhichLoads() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // ids and paths pair by index; for example, button1 opens user/center.
        int[] ids = {R.id.my_qr, R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6,
                R.id.button7, R.id.button8, R.id.button9, R.id.button10, R.id.button11};
        String[] paths = {"distributor/poster", "user/center", "point/index", "idea/mark", "seller/near2", "goods/house",
                "school/index", "goods/car", "goods/index", "seller/near", "carbeauty/mall", "carbeauty/index"};
        for (int k = 0; k < ids.length; k++) {
            home.findViewById(ids[k]).performClick();
            String url = opened(home, MyActivity.class).getStringExtra(MyActivity.TARGET_URL_KEY);
            assertEquals(main + paths[k], url);
            web(url);
            assertEquals(url, wv().getLastLoadedUrl());
        }
        web(null);
        assertEquals(main, wv().getLastLoadedUrl());
    }

    @Test public void adViewLoadsAdvertAndAdShowOpensIt() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The home screen's advert view loads app/advert under the main URL.
        assertEquals(main + "app/advert", shadowOf(home.adWebView).getLastLoadedUrl());
        ((HomeActivityJsInvoke) shadowOf(home.adWebView).getJavascriptInterface("jsInvoke")).adShow(main + "ad/1");
        assertEquals(main + "ad/1", opened(home, MyActivity.class).getStringExtra(MyActivity.TARGET_URL_KEY));
    }

    @Test public void pageStartShowsProgressAndLoadingTitleFinishShowsTitleHomeUrlGoesHome() {
        MyActivity a = web(main + "p");
        // Hiding the bar first means the VISIBLE check proves that onPageStarted shows it.
        a.mProgressBar.setVisibility(View.GONE);
        WebViewClient c = wv().getWebViewClient();
        c.onPageStarted(MainFragment.mWebView, main + "q", null);
        assertEquals(View.VISIBLE, a.mProgressBar.getVisibility());
        assertEquals(main + "q", a.currentPageUrl);
        assertEquals(TitleTool.LOADING_WEB_PAGE_STR, a.getTitle().toString());
        c.onPageFinished(MainFragment.mWebView, main + "q");
        assertEquals(MainFragment.mWebView.getTitle(), a.getTitle().toString());
        // Starting the main URL itself sends the user home: HomeActivity with exactly
        // FLAG_ACTIVITY_CLEAR_TOP, and MyActivity finishes. currentPageUrl keeps the previous
        // page.
        c.onPageStarted(MainFragment.mWebView, main, null);
        assertTrue(opened(a, HomeActivity.class).getFlags() == Intent.FLAG_ACTIVITY_CLEAR_TOP && a.isFinishing());
        assertEquals(main + "q", a.currentPageUrl);
    }

    @Test public void loadErrorShowsErrorViewAndReloadsWhenNetworkIsBack() {
        MyActivity a = web(main + "p");
        WebViewClient c = wv().getWebViewClient();
        c.onPageStarted(MainFragment.mWebView, main + "p", null);
        // An error for a subresource leaves the error view hidden.
        error(false);
        View err = a.findViewById(R.id.exceptionView);
        assertEquals(View.GONE, err.getVisibility());
        error(true);
        // A main-frame error shows the error view once the page finishes, and the page URL is
        // stored in LoadWeb.errorUrl.
        c.onPageFinished(MainFragment.mWebView, main + "p");
        assertEquals(main + "p", LoadWeb.errorUrl);
        assertTrue(err.isShown() && MainFragment.mWebView.getVisibility() == View.GONE);
        assertEquals(a.getString(R.string.page_load_failed), a.toolbar.getSubtitle());
        Intent conn = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // With no active network the broadcast must not reload.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(conn);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, wv().getReloadInvocations());
        // Once the network is back, exactly one reload follows.
        shadowOf(cm).setActiveNetworkInfo(net);
        app.sendBroadcast(conn);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, wv().getReloadInvocations());
        c.onPageStarted(MainFragment.mWebView, main + "p", null);
        c.onPageFinished(MainFragment.mWebView, main + "p");
        // A clean load hides the error view, clears the interrupt flag and unregisters the
        // receiver.
        assertFalse(err.isShown() || LoadWeb.isNetworkInterrupt || shadowOf(app).hasReceiverForIntent(conn));
    }

    void error(boolean mainFrame) {
        // The proxy returns the page URI for getUrl and mainFrame for every other method, which
        // covers isForMainFrame.
        WebResourceRequest req = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (p, m, x) -> m.getName().equals("getUrl") ? Uri.parse(main + "p") : mainFrame);
        wv().getWebViewClient().onReceivedError(MainFragment.mWebView, req, new WebResourceError() {
            public int getErrorCode() { return -2; }
            public CharSequence getDescription() { return "down"; }
        });
    }

    /**
     * Opens the page for the given home button and sets that MyActivity up fully, so it can be
     * paused and destroyed later.
     */
    static ActivityController<MyActivity> shortcut(int id) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(id).performClick();
        return Robolectric.buildActivity(MyActivity.class, opened(home, MyActivity.class)).setup();
    }

    @Test public void noNetworkTellsSoShowsErrorViewAndLoadsWhenItIsBack() {
        // The network is removed before the page starts, so the first load attempt finds no
        // connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        MyActivity a = shortcut(R.id.button1).get();
        assertEquals(a.getString(R.string.hit_network_failure), ShadowToast.getTextOfLatestToast());
        assertTrue(a.findViewById(R.id.exceptionView).isShown());
        // Nothing is loaded while offline; the target URL waits for the network.
        assertNull(wv().getLastLoadedUrl());
        shadowOf(cm).setActiveNetworkInfo(net);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // The broadcast loads the saved target, here button1's user/center.
        assertEquals(main + "user/center", wv().getLastLoadedUrl());
        wv().getWebViewClient().onPageStarted(MainFragment.mWebView, main + "user/center", null);
        assertFalse(a.findViewById(R.id.exceptionView).isShown());
    }

    @Test public void closingAFailedPageLeavesTheNextPageToLoad() {
        ActivityController<MyActivity> c = shortcut(R.id.button1);
        error(true);
        c.get().onBackPressed();
        // Closing the failed page must clear its error state and its receiver, so the next page
        // loads normally.
        c.pause().stop().destroy();
        shortcut(R.id.button2);
        assertEquals(main + "point/index", wv().getLastLoadedUrl());
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)));
    }

    @Test public void downloadLinkGoesToDownloadManager() {
        web(main + "p");
        // The arguments are URL, user agent, content disposition, MIME type and content length.
        wv().getDownloadListener().onDownloadStart(main + "f/app.apk", "ua", "", "application/octet-stream", 3);
        ShadowDownloadManager dm = shadowOf(app.getSystemService(DownloadManager.class));
        ShadowDownloadManager.ShadowRequest r = shadowOf(dm.getRequest(0));
        assertEquals(main + "f/app.apk", r.getUri().toString());
        // The target is the public Download folder, and the file name is taken from the URL.
        assertTrue(r.getDestination().getPath().endsWith("/Download/app.apk"));
    }

    @Test public void backGoesBackInHistoryThenClosesAndHomeBackWarnsFirst() {
        MyActivity a = web(main + "p");
        // Two history entries allow one goBack.
        wv().pushEntryToHistory(main + "p");
        wv().pushEntryToHistory(main + "q");
        // The first back press goes back in history; the second, with nothing left, finishes the
        // activity.
        a.onBackPressed();
        assertTrue(wv().getGoBackInvocations() == 1 && !a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // On the home screen the first back press only shows the exit warning.
        home.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(home.getString(R.string.app_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
    }

    @Test public void deniedPermissionAsksAgainOnlyAfterSettings() {
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        ShadowActivity.PermissionsRequest r = shadowOf(c.get()).getLastRequestedPermission();
        // Grant results are 0 (granted) and -1 (denied); the second of four permissions is denied.
        c.get().onRequestPermissionsResult(0, r.requestedPermissions, new int[]{0, -1, 0, 0});
        // Resuming without visiting settings must not ask again, so the last request stays the
        // same object.
        c.pause().resume();
        assertSame(r, shadowOf(c.get()).getLastRequestedPermission());
        // The dialog's positive button leads to settings, so the next resume asks again with a new
        // request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        c.pause().resume();
        assertNotSame(r, shadowOf(c.get()).getLastRequestedPermission());
    }

    @Test public void popupOfAnotherTypeOpensEmpty() {
        // A type other than the history-item type builds no content view.
        assertNull(new ItemLongClickedPopupWindow(app, ItemLongClickedPopupWindow.HISTORY_ITEM_POPUPWINDOW, -1, -1).getContentView());
    }

    @Test public void jsAndLongPressSavePicturesAndJsOpensBrowser() throws Exception {
        // Answers are used in order: 3 bytes for a.png, then 2 bytes for b.png.
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[]{1, 2, 3})));
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[]{4, 5})));
        MyActivity a = web(main + "p");
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        MyActivityJsInvoke js = (MyActivityJsInvoke) wv().getJavascriptInterface("jsInvoke");
        js.savePicToLocal(main + "a.png");
        // The JS save writes into the public Pictures folder under the URL's file name and toasts
        // the full path.
        await(() -> new File(dir, "a.png").length() == 3 && ("图片已保存到" + new File(dir, "a.png")).equals(ShadowToast.getTextOfLatestToast()));
        // A long press on an image hit shows the popup whose save item fetches b.png.
        wv().setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, main + "b.png"));
        assertTrue(wv().getOnLongClickListener().onLongClick(MainFragment.mWebView));
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.item_longclicked_saveImage).performClick();
        // A second toast shows that this save also finished.
        await(() -> new File(dir, "b.png").length() == 2 && ShadowToast.shownToastCount() == 2);
        assertArrayEquals(new byte[]{4, 5}, Files.readAllBytes(new File(dir, "b.png").toPath()));
        js.openUrlExternal("https://example.org/x", true);
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/x", view.getDataString());
    }
}
