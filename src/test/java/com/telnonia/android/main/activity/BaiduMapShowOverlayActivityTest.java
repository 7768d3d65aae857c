/*
 * Checks BaiduMapShowOverlayActivity as the page's JS bridge opens it with latitude, longitude and
 * a title. open can install fake map-app packages first, sets up MyActivity, calls the bridge, and
 * then sets up the activity from the intent the bridge started. The tests check the map's centre,
 * zoom, marker and info bubble, plus the navigation popup opened from the toolbar menu. Each popup
 * entry reports a missing app and only closes, or starts that app with suitable coordinates. reset
 * clears the static web view, LoadWeb and install flags, so that no state carries from one test to
 * the next.
 */
package com.telnonia.android.main.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import com.baidu.mapapi.map.*;
import com.telnonia.android.R;
import com.telnonia.android.common.config.Env;
import com.telnonia.android.main.business.web.LoadWeb;
import com.telnonia.android.main.fragment.MainFragment;
import com.telnonia.android.main.jsinvoke.MyActivityJsInvoke;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class BaiduMapShowOverlayActivityTest {
    BaiduMapShowOverlayActivity a;

    @After
    public void reset() {
        MainFragment.mWebView = null;
        LoadWeb.getSingleton().initLoadWeb(null, null, null);
        Env.IS_INSTALL_BAIDU_MAP = Env.Is_INSTALL_GAODE_MAP = false;
    }

    // The page's JS opens the map.
    void open(String... apps) {
        // Packages are installed before MyActivity starts, so any install check made there or
        // later sees them.
        for (String p : apps) {
            PackageInfo i = new PackageInfo();
            i.packageName = p;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(i);
        }
        MyActivity my = Robolectric.setupActivity(MyActivity.class);
        ((MyActivityJsInvoke) shadowOf(MainFragment.mWebView).getJavascriptInterface("jsInvoke"))
                .showBaiduOverlayWithLongitudeWithTitle(39.915, 116.404, "Shop A");
        // The intent started by the bridge carries the point and title into the map activity.
        a = Robolectric.buildActivity(BaiduMapShowOverlayActivity.class, shadowOf(my).getNextStartedActivity()).setup().get();
        shadowOf(my).clearNextStartedActivities();
        // Idling runs work that setup posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    PopupWindow pop() {
        return shadowOf(a.getApplication()).getLatestPopupWindow();
    }

    View nav(int id) {
        // Each call reopens the navigation popup from the menu and then looks up the view in the
        // newest popup.
        shadowOf(a).clickMenuItem(R.id.navigation);
        return pop().getContentView().findViewById(id);
    }

    @Test // title, centre, marker; a tap on the marker shows the bubble above it
    public void overlayJob() {
        open();
        assertEquals("Shop A", a.getSupportActionBar().getTitle());
        MapView v = a.findViewById(R.id.bmapView);
        BaiduMap map = v.getMap();
        MapStatus s = map.getMapStatus();
        assertEquals(39.915, s.target.latitude, 0);
        assertEquals(116.404, s.target.longitude, 0);
        assertEquals(14, s.zoom, 0);
        // The marker is the only overlay.
        Marker m = (Marker) map.getOverlays().get(0);
        assertEquals(1, map.getOverlays().size());
        assertEquals(R.mipmap.icon_marka, m.getIcon().getResId());
        assertNull(map.getInfoWindow());
        // The map is centred on the point, so a down and up at the view's centre lands on the
        // marker.
        for (int act : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, act, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        }
        InfoWindow w = map.getInfoWindow();
        // assertSame: the bubble is anchored at the marker's own position object.
        assertSame(m.getPosition(), w.getPosition());
        assertTrue(shadowOf(w.getBitmapDescriptor().getBitmap()).getDescription().contains("mipmap/popup"));
    }

    @Test // apps missing: entries say so, a tap only closes the popup
    public void navigationNotInstalled() {
        open();
        for (int id : new int[]{R.id.navigation_baidu, R.id.navigation_gaode}) {
            TextView t = (TextView) nav(id);
            // With no app installed, each label ends with the not-installed suffix.
            assertTrue(t.getText().toString().endsWith("(未安装)"));
            PopupWindow p = pop();
            ((View) t.getParent()).performClick();
            assertFalse(p.isShowing());
            assertNull(shadowOf(a).getNextStartedActivity());
        }
    }

    @Test // installed apps: Baidu gets the BD-09 point, Gaode the GCJ-02 one
    public void navigationInstalled() {
        open("com.baidu.BaiduMap", "com.autonavi.minimap");
        assertFalse(((TextView) nav(R.id.navigation_baidu)).getText().toString().contains("未安装"));
        nav(R.id.navigation_baidu_layout).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", i.getPackage());
        // Baidu gets the input point unchanged: 39.915,116.404.
        assertEquals("39.915,116.404", i.getData().getQueryParameter("location"));
        nav(R.id.navigation_gaode_layout).performClick();
        i = shadowOf(a).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", i.getPackage());
        // Gaode gets the converted point. For example, 39.915 becomes 39.908657 and 116.404
        // becomes 116.397627, a shift of about -0.00634 and -0.00637.
        assertEquals(39.90865673957631, Double.parseDouble(i.getData().getQueryParameter("lat")), 1e-9);
        assertEquals(116.39762729119315, Double.parseDouble(i.getData().getQueryParameter("lon")), 1e-9);
    }
}
