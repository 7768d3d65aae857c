/*
 * Drives a location lookup through the page's JavaScript bridge under Robolectric and checks which
 * URL the web view loads back. setUp gives a GPS fix at 39.915/116.404, enables the GPS provider
 * and grants both location permissions. locate starts MyActivity, calls baiduLocation on the
 * "jsInvoke" interface and idles the main looper before reading the last loaded URL. reset clears
 * the static web view, the LoadWeb singleton and BaiduLocation.callbackId, so no pending callback
 * carries into the next test.
 */
package com.telnonia.android.main.business.location;

import static android.location.LocationManager.GPS_PROVIDER;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.*;
import android.os.Looper;
import com.telnonia.android.main.activity.MyActivity;
import com.telnonia.android.main.business.web.LoadWeb;
import com.telnonia.android.main.fragment.MainFragment;
import com.telnonia.android.main.jsinvoke.MyActivityJsInvoke;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class BaiduLocationTest {
    /**
     * Longitude comes before latitude here: 116.404 is what setUp sets with setLongitude and
     * 39.915 with setLatitude, and 'cb1' is the id locate passes.
     */
    static final String CB = "javascript:locationCallback('cb1',116.404,39.915)";
    Application app = RuntimeEnvironment.getApplication();
    ShadowLocationManager lm = shadowOf(app.getSystemService(LocationManager.class));
    Location fix = new Location(GPS_PROVIDER);

    @Before
    public void setUp() {
        fix.setLatitude(39.915);
        fix.setLongitude(116.404);
        lm.setProviderEnabled(GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void reset() {
        MainFragment.mWebView = null;
        LoadWeb.getSingleton().initLoadWeb(null, null, null);
        BaiduLocation.callbackId = null;
    }

    // The page asks via JS; returns the page's last loaded URL.
    String locate() {
        Robolectric.setupActivity(MyActivity.class);
        ((MyActivityJsInvoke) shadowOf(MainFragment.mWebView).getJavascriptInterface("jsInvoke")).baiduLocation("cb1");
        // Runs the work posted to the main looper, so a callback the bridge posts is loaded before
        // the URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(MainFragment.mWebView).getLastLoadedUrl();
    }

    @Test // a last known fix goes to the page's callback at once
    public void lastKnownFix() {
        lm.setLastKnownLocation(GPS_PROVIDER, fix);
        assertEquals(CB, locate());
    }

    @Test // no fix yet: the callback waits for the next fix
    public void waitsForNextFix() {
        assertFalse(locate().startsWith("javascript:"));
        lm.simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CB, shadowOf(MainFragment.mWebView).getLastLoadedUrl());
    }
}
