package com.telnonia.android.main.qqxinge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import com.tencent.android.tpush.XGPushManager;
import com.telnonia.android.common.config.Config;
import com.telnonia.android.luncher.LuncherActivity;
import com.telnonia.android.main.activity.MyActivity;
import com.telnonia.android.main.business.web.LoadWeb;
import com.telnonia.android.main.fragment.MainFragment;
import com.telnonia.android.main.jsinvoke.MyActivityJsInvoke;
import java.util.HashMap;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class XingeAppTest {
    Application app = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        XGPushManager.unregisterPush(app);
        MainFragment.mWebView = null;
        LoadWeb.getSingleton().initLoadWeb(null, null, null);
    }

    // The page binds u1 through the JS bridge.
    MyActivityJsInvoke bound() {
        Robolectric.setupActivity(MyActivity.class);
        MyActivityJsInvoke js = (MyActivityJsInvoke) shadowOf(MainFragment.mWebView).getJavascriptInterface("jsInvoke");
        js.xinGeBindUserID("u1");
        return js;
    }

    // Push account now, saved, after a new start.
    void assertAccount(String now, String saved, String next) {
        assertEquals(now, XGPushManager.getRegisteredAccount());
        assertEquals(saved, Config.getAccountConfigUrl("accountName"));
        XGPushManager.unregisterPush(app);
        Config.setAccountConfigMap(new HashMap<>());
        app.onCreate();
        assertEquals(next, XGPushManager.getRegisteredAccount());
    }

    @Test // bind registers and saves; the same id again, a null id or a closed page does nothing
    public void bind() {
        MyActivityJsInvoke js = bound();
        js.xinGeBindUserID(null);
        Robolectric.buildActivity(MyActivity.class).setup().pause().stop().destroy();
        assertAccount("u1", "u1", "u1");
        XGPushManager.unregisterPush(app);
        js.xinGeBindUserID("u1");
        assertNull(XGPushManager.getRegisteredAccount());
    }

    @Test // another id replaces the account
    public void rebind() {
        bound().xinGeBindUserID("u2");
        assertAccount("u2", "u2", "u2");
    }

    @Test // unbind clears the account now and for the next start
    public void unbind() {
        bound().xinGeUnbind();
        assertAccount(null, "", null);
    }

    @Test // a clicked push opens its URL in MyActivity, the splash closes
    public void pushClick() {
        String url = "http://localhost/n";
        LuncherActivity s = splash("{\"url\":\"" + url + "\"}");
        assertTrue(s.isFinishing());
        Robolectric.buildActivity(MyActivity.class, shadowOf(s).getNextStartedActivity()).setup();
        assertEquals(url, shadowOf(MainFragment.mWebView).getLastLoadedUrl());
    }

    @Test // a plain start or a push without URL stays on the splash
    public void noPushUrl() {
        for (String c : new String[]{null, "{\"title\":\"t\"}"}) {
            LuncherActivity s = splash(c);
            assertFalse(s.isFinishing());
            assertNull(shadowOf(s).getNextStartedActivity());
        }
    }

    LuncherActivity splash(String c) {
        Intent i = new Intent(app, LuncherActivity.class);
        if (c != null) i.putExtra("tpush_custom_content", c);
        return Robolectric.buildActivity(LuncherActivity.class, i).create().get();
    }
}
