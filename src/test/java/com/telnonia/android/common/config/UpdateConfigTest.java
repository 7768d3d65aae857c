/*
 * Tests remote configuration on Robolectric's Application with MockWebServer: the singleton
 * UpdateConfigService, UpdateConfigServiceManage, and the app start that Application.onCreate
 * runs. A shared listener appends each onReceived map, as a copy, or the string "failed" to got,
 * so callbacks can be checked in order. The start tests seed the private file app.config with a
 * main_url that points at the mock server. A dispatcher answers by path and records every path in
 * paths. tearDown shuts the server down and clears the static Interface URLs that the tests
 * change.
 */
package com.telnonia.android.common.config;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import com.telnonia.android.R;
import com.telnonia.android.luncher.LuncherActivity;
import com.telnonia.android.utils.FileUtils;
import com.tianrun.okhttp.OkHttpUtils;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateConfigTest {
    MockWebServer server = new MockWebServer();
    Application ctx = RuntimeEnvironment.getApplication();
    /**
     * The record holds a copy of each received map, so it does not depend on what happens to the
     * passed map later.
     */
    List<Object> got = new ArrayList<>();
    /**
     * The dispatcher adds to this list on the server's thread while the test thread reads it,
     * hence the synchronized wrapper.
     */
    List<String> paths = Collections.synchronizedList(new ArrayList<>());
    UpdateConfigListener listener = new UpdateConfigListener() {
        public void onReceived(Context c, Map<String, String> m) { got.add(new HashMap<>(m)); }
        public void onChanged(Context c, Map<String, String> m) { }
        public void onFailed(Context c) { got.add("failed"); }
    };

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // The chained assignment sets all three skin fields to null.
        Interface.setMainUrl("");
        Interface.SKIN_CONFIG = Interface.ALL_VERSIONS_SKIN_CONFIG = Interface.SKIN_DISPLAY_SECONDS = null;
    }

    /**
     * Unlike an assert helper, this only waits, for at most 250 rounds of 20 ms (about 5 s). Each
     * caller asserts afterwards.
     */
    void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    void serve(String... bodies) {
        for (String b : bodies) server.enqueue(new MockResponse().setBody(b));
    }

    // the online app config is fetched from UPDATE_CONFIG_FILE_URL + APPKEY; a non-object answer is a failure
    @Test
    public void serviceFetchesConfigByAppKey() throws Exception {
        // Queued answers are used in order: the first call gets an object and succeeds, the second
        // gets a JSON array and must fail.
        serve("{\"a\":1,\"b\":\"x\"}", "[1]");
        // the start's own request fails (refused) and reports to the listener set by then: let it end first
        await(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // This runs any callbacks that the finished start call posted, so they reach the listener
        // before the test's own request.
        shadowOf(Looper.getMainLooper()).idle();
        Interface.setMainUrl(server.url("/").toString());
        UpdateConfigService.getInstance().updateConfig(ctx, listener);
        // The path is app/config/ followed by the app key, joined to the main URL set just above;
        // takeRequest blocks until that request arrives.
        assertEquals("/app/config/telnonia-app", server.takeRequest().getPath());
        await(() -> got.size() == 1);
        // The numeric value 1 arrives as the string "1", because the map holds strings.
        assertEquals("1", ((Map<?, ?>) got.get(0)).get("a"));
        assertEquals("x", ((Map<?, ?>) got.get(0)).get("b"));
        UpdateConfigService.getInstance().updateConfig(ctx, listener);
        await(() -> got.size() == 2);
        assertEquals("failed", got.get(1));
    }

    // a config at a given URL reaches onReceived as a map; a non-object answer reaches onFailed
    @Test
    public void manageFetchesConfigAtUrl() throws Exception {
        serve("{\"k\":\"v\"}", "not json");
        String url = server.url("/c.json").toString();
        UpdateConfigServiceManage manage = new UpdateConfigServiceManage();
        // The URL is used as given, with no app key appended.
        manage.updateConfig(ctx, url, listener);
        assertEquals("/c.json", server.takeRequest().getPath());
        await(() -> got.size() == 1);
        assertEquals(Collections.singletonMap("k", "v"), got.get(0));
        manage.updateConfig(ctx, url, listener);
        await(() -> got.size() == 2);
        assertEquals("failed", got.get(1));
    }

    // start: the online config (by APPKEY) moves the app to another server and is kept; a non-JSON answer keeps it
    @Test
    public void startAppliesAndKeepsOnlineConfig() throws Exception {
        // other is a subpath of the same server, so after the move the config is requested under
        // /x/.
        String main = server.url("/").toString(), other = main + "x/";
        // A one-element array lets the anonymous dispatcher see the answer change later in the
        // test.
        String[] answer = {"{\"main_url\":\"" + other + "\"}"};
        server.setDispatcher(new Dispatcher() {
            public MockResponse dispatch(RecordedRequest r) {
                paths.add(r.getPath());
                return r.getPath().endsWith("app/config/telnonia-app") ? new MockResponse().setBody(answer[0]) : new MockResponse().setResponseCode(404);
            }
        });
        // Mode 0 is MODE_PRIVATE; this seeds the saved config that the start reads first.
        try (OutputStream o = ctx.openFileOutput("app.config", 0)) {
            o.write(("{\"main_url\":\"" + main + "\"}").getBytes());
        }
        // Calling onCreate again repeats the app start on the same Application.
        ctx.onCreate();
        await(() -> other.equals(Interface.MAIN_URL));
        // TOKEN_URL is derived from the new main URL by appending api/token.
        assertEquals(other + "api/token", Interface.TOKEN_URL);
        answer[0] = "not json";
        ctx.onCreate();
        // The second start must ask the moved server, which shows that the saved config now names
        // other.
        await(() -> paths.contains("/x/app/config/telnonia-app"));
        // An extra 300 ms gives the non-JSON answer time to take effect; the main URL and the
        // saved file must still name other.
        long end = System.currentTimeMillis() + 300;
        await(() -> System.currentTimeMillis() > end);
        assertEquals(other, Interface.MAIN_URL);
        assertTrue(FileUtils.readString(ctx.openFileInput("app.config")).contains(other));
    }

    // start with a saved app config naming the server: skin config (raw, then online) -> skin zip once -> splash shows it
    @Test
    public void startDownloadsSkinForSplash() throws Exception {
        // Builds a 3x2 PNG and zips it as app_launcher.jpg, the file the splash screen shows.
        ByteArrayOutputStream png = new ByteArrayOutputStream(), zip = new ByteArrayOutputStream();
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        try (ZipOutputStream z = new ZipOutputStream(zip)) {
            z.putNextEntry(new ZipEntry("app_launcher.jpg"));
            z.write(png.toByteArray());
        }
        server.setDispatcher(new Dispatcher() {
            public MockResponse dispatch(RecordedRequest r) {
                paths.add(r.getPath());
                // The skin config names the zip by a relative path. Every other path, luncher.zip
                // included, gets a 404.
                return r.getPath().equals("/app/skin-config.json") ? new MockResponse().setBody("{\"all_versions_skin_config\":\"app/skin/s.zip\"}")
                        : r.getPath().equals("/app/skin/s.zip") ? new MockResponse().setBody(new Buffer().write(zip.toByteArray()))
                        : new MockResponse().setResponseCode(404);
            }
        });
        String main = server.url("/").toString();
        try (OutputStream o = ctx.openFileOutput("app.config", 0)) {
            o.write(("{\"main_url\":\"" + main + "\",\"skin-config\":\"app/skin-config.json\",\"skin_display_seconds\":\"1\"}").getBytes());
        }
        ctx.onCreate();
        // SKIN_CONFIG is set before onCreate returns, by joining the saved relative path to
        // main_url.
        assertEquals(main + "app/skin-config.json", Interface.SKIN_CONFIG);
        File img = new File(ctx.getDir("skin", 0), "app_launcher.jpg");
        // The skinUrl preference is checked too, because the image can exist before the preference
        // is written.
        await(() -> img.exists() && ctx.getSharedPreferences("app_skins", 0).contains("skinUrl"));
        assertTrue(img.exists());
        assertEquals(main + "app/skin/s.zip", ctx.getSharedPreferences("app_skins", 0).getString("skinUrl", null));
        // luncher.zip is also requested, and its 404 must not stop the skin download.
        assertTrue(paths.contains("/app/skin/luncher.zip"));
        ctx.onCreate();
        // The second start fetches the skin config again. After a further 600 ms the zip must
        // still have been fetched only once, because the stored skinUrl already matches.
        await(() -> Collections.frequency(paths, "/app/skin-config.json") == 2);
        long end = System.currentTimeMillis() + 600;
        await(() -> System.currentTimeMillis() > end);
        assertEquals(1, Collections.frequency(paths, "/app/skin/s.zip"));
        ImageView iv = Robolectric.buildActivity(LuncherActivity.class).setup().get().findViewById(R.id.launcher_img);
        // A width of 3 shows the splash displays the downloaded image and not a bundled one.
        assertEquals(3, ((BitmapDrawable) iv.getDrawable()).getBitmap().getWidth());
    }
}
