/*
 * Checks QR scanning from HomeActivity's scan button and from the page's JS bridge in MyActivity.
 * The scan helper takes the CaptureActivity request that the caller started, runs CaptureActivity,
 * and answers its camera request with a 200x200 bitmap. The bitmap is drawn from a ZXing QR
 * matrix, or left blank when there is no text. The helper then feeds CaptureActivity's result back
 * to the caller. Scanned URLs under Interface.MAIN_URL open or load in the web page. A foreign
 * host or an unreadable picture gives a toast and RESULT_CANCELED.
 */
package com.telnonia.android.customwidget.zxingpcgroup;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.telnonia.android.R;
import com.telnonia.android.common.config.Interface;
import com.telnonia.android.main.activity.*;
import com.telnonia.android.main.fragment.MainFragment;
import com.telnonia.android.main.jsinvoke.MyActivityJsInvoke;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class QrScanTest {
    /**
     * The web view is static; clearing it keeps one test's view out of the next.
     */
    @After public void tearDown() { MainFragment.mWebView = null; }

    // Runs the CaptureActivity that `from` started (request 0) on a picture of a QR code with `text` (null: no code) and hands its result back.
    static CaptureActivity scan(Activity from, String text) throws Exception {
        ShadowActivity.IntentForResult start = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(0, start.requestCode);
        assertEquals(CaptureActivity.class.getName(), start.intent.getComponent().getClassName());
        CaptureActivity c = Robolectric.buildActivity(CaptureActivity.class, start.intent).setup().get();
        // CaptureActivity asks the camera app for a capture as soon as it is set up.
        Intent camera = shadowOf(c).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Module pixels are opaque black, and all others are -1, which is opaque white
        // (0xFFFFFFFF).
        int[] px = new int[200 * 200];
        BitMatrix m = text == null ? null : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        // Pixel i sits at x = i % 200, y = i / 200; for example, i = 201 is (1, 1).
        for (int i = 0; i < px.length; i++) px[i] = m != null && m.get(i % 200, i / 200) ? 0xFF000000 : -1;
        Bitmap photo = Bitmap.createBitmap(px, 200, 200, Bitmap.Config.ARGB_8888);
        // The photo goes in the "data" extra, the thumbnail key of ACTION_IMAGE_CAPTURE.
        shadowOf(c).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertTrue(c.isFinishing());
        while (shadowOf(from).getNextStartedActivity() != null) ;
        shadowOf(from).receiveResult(start.intent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        return c;
    }

    @Test public void homeScanButtonOpensScannedPage() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.qrscan).performClick();
        scan(home, Interface.MAIN_URL + "goods/index?id=7");
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MyActivity.class.getName(), next.getComponent().getClassName());
        // A URL under MAIN_URL is passed to MyActivity unchanged as its target.
        assertEquals(Interface.MAIN_URL + "goods/index?id=7", next.getStringExtra(MyActivity.TARGET_URL_KEY));
    }

    @Test public void jsScanLoadsScannedPageInPage() throws Exception {
        MyActivity a = Robolectric.buildActivity(MyActivity.class).setup().get();
        ((MyActivityJsInvoke) shadowOf(MainFragment.mWebView).getJavascriptInterface("jsInvoke")).scanQRCode();
        scan(a, Interface.MAIN_URL + "seller/near");
        // In the web page the scanned URL loads in place, with no new activity.
        assertEquals(Interface.MAIN_URL + "seller/near", shadowOf(MainFragment.mWebView).getLastLoadedUrl());
    }

    @Test public void otherHostOrNoCodeIsToldAndNothingOpens() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // One foreign-host code and one picture with no code; both must be refused.
        for (String text : new String[]{"http://other.example/goods/index", null}) {
            home.findViewById(R.id.qrscan).performClick();
            // A refused scan ends CaptureActivity with RESULT_CANCELED.
            assertEquals(Activity.RESULT_CANCELED, shadowOf(scan(home, text)).getResultCode());
            assertEquals(text == null ? "未识别到二维码" : "无效的二维码:" + text, ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(home).getNextStartedActivity());
        }
    }
}
