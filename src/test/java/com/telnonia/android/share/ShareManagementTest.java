/*
 * Checks which intent ShareManagement starts for each share item. It uses a plain Activity, a
 * ShareMessage with title "T", body "Body", a page URL and an icon, and a WeChat API registered in
 * setUp. install adds a package to the shadow package manager and reruns PackageUtil and
 * ShareUtils, so the app sees the new package. share triggers one item and polls the main looper
 * every 20 ms, up to the given number of tries, for the next started activity; it returns null if
 * none appears. reset clears the API and both install flags.
 */
package com.telnonia.android.share;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.*;
import android.os.Looper;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.telnonia.android.R;
import com.telnonia.android.common.config.Env;
import com.telnonia.android.share.sinaweibo.WBShareActivity;
import com.telnonia.android.utils.PackageUtil;
import java.io.ByteArrayOutputStream;
import me.curzbin.library.Item;
import okhttp3.mockwebserver.*;
import okio.Buffer;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareManagementTest {
    static final String URL = "http://localhost/p/1";
    Application app = RuntimeEnvironment.getApplication();
    Activity a = Robolectric.setupActivity(Activity.class);
    ShareMessage msg = new ShareMessage();
    MockWebServer server = new MockWebServer();

    @Before
    public void setUp() {
        msg.setTitleStr("T");
        msg.setTextBodyStr("Body");
        msg.setUrlStr(URL);
        msg.setImageResource(R.mipmap.icon_marka);
        Env.IWXAPI = WXAPIFactory.createWXAPI(app, "wx1", false);
        Env.IWXAPI.registerApp("wx1");
    }

    @After
    public void reset() throws Exception {
        server.shutdown();
        Env.IWXAPI = null;
        Env.IS_INSTALL_WECHAT = Env.IS_INSTALL_QQ = false;
    }

    void install(String p) {
        PackageInfo i = new PackageInfo();
        i.packageName = p;
        shadowOf(app.getPackageManager()).installPackage(i);
        PackageUtil.initInstalledPackages(app);
        ShareUtils.checkInstallSocialShareApp(app);
    }

    // What got started within tries * 20 ms
    Intent share(int id, int tries) throws Exception {
        new ShareManagement(a, msg).shareMessage(new Item(id, ""));
        // The sleep is in the update part, so the first try runs at once and each later try waits
        // 20 ms.
        for (int i = 0; i < tries; i++, Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent n = shadowOf(app).getNextStartedActivity();
            if (n != null) return n;
        }
        return null;
    }

    @Test // WeChat: the page with a thumbnail goes to chat (0), moments (1), favourites (2)
    public void weChat() throws Exception {
        install("com.tencent.mm");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        msg.setImageUrl(server.url("/i.png").toString());
        int[] ids = {R.id.share_wechat, R.id.share_wechat_timeline, R.id.share_wechat_favorite};
        for (int k = 0; k < 3; k++) {
            // One image response is queued per share because each share fetches the thumbnail from
            // the server again.
            server.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));
            Intent i = share(ids[k], 250);
            assertEquals("com.tencent.mm", i.getPackage());
            // The scene equals the loop index: chat 0, moments 1, favourites 2, in the order of
            // ids.
            assertEquals(k, i.getIntExtra("wx_scene", -1));
            assertEquals(URL, i.getStringExtra("wx_webpage_url"));
            assertEquals("Body", i.getStringExtra("wx_description"));
            // The title is checked for every scene except 1, moments.
            if (k != 1) assertEquals("T", i.getStringExtra("wx_title"));
            byte[] t = i.getByteArrayExtra("wx_thumb_data");
            Bitmap b = BitmapFactory.decodeByteArray(t, 0, t.length);
            // The 200 by 100 image arrives as a 100 by 50 thumbnail, each side halved.
            assertEquals("100x50", b.getWidth() + "x" + b.getHeight());
        }
    }

    @Test // app missing: a toast, nothing sent
    public void notInstalled() throws Exception {
        // Only 15 tries, about 300 ms, because nothing should start; instead the latest toast must
        // carry the app's own message.
        assertNull(share(R.id.share_wechat, 15));
        assertEquals("请先安装微信再分享", ShadowToast.getTextOfLatestToast());
        assertNull(share(R.id.share_qzone, 15));
        assertEquals("请先安装QQ再分享", ShadowToast.getTextOfLatestToast());
    }

    @Test // Weibo: the share screen sends text, image, page; closes on the answer
    public void weibo() throws Exception {
        // A single try: the Weibo share screen must start without any wait.
        Intent i = share(R.id.share_weibo, 1);
        assertNotNull(app.getPackageManager().resolveActivity(i, 0));
        ActivityController<WBShareActivity> c = Robolectric.buildActivity(WBShareActivity.class, i).setup();
        Intent w = shadowOf(app).getNextStartedActivity();
        assertEquals("com.sina.weibo", w.getPackage());
        assertEquals("Body", w.getStringExtra("wb_text"));
        assertTrue(w.getBooleanExtra("wb_has_image", false));
        assertEquals("Body", w.getStringExtra("wb_description"));
        assertEquals(URL, w.getStringExtra("wb_action_url"));
        assertFalse(c.get().isFinishing());
        // An answer with error code 0, delivered as a new intent, makes the screen finish.
        c.newIntent(new Intent().putExtra("wb_err_code", 0));
        assertTrue(c.get().isFinishing());
    }

    @Test // QQ gets the params, Qzone the same with cflag=1
    public void qq() throws Exception {
        install("com.tencent.mobileqq");
        // No server response is queued; the QQ intents carry this address as imageUrl.
        msg.setImageUrl(URL + ".png");
        Intent q = share(R.id.share_qq, 250);
        assertEquals("com.tencent.mobileqq", q.getPackage());
        assertEquals("T", q.getStringExtra("title"));
        assertEquals("Body", q.getStringExtra("summary"));
        assertEquals(URL, q.getStringExtra("targetUrl"));
        assertEquals(URL + ".png", q.getStringExtra("imageUrl"));
        assertFalse(q.hasExtra("cflag"));
        assertEquals(1, share(R.id.share_qzone, 250).getIntExtra("cflag", 0));
    }
}
