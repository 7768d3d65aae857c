/*
 * Tests Token and TokenUtils against a mock server set as the main URL. It checks the signed
 * request they post, where they keep the returned accesstoken, and when TokenUtils reuses the
 * token saved in the "token_temp" preferences. await idles the main looper and sleeps until its
 * condition holds or about 5 s pass. tearDown clears the statics Env.token and
 * TokenUtils.resultToken.
 */
package com.telnonia.android.main.business.token;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import com.telnonia.android.common.config.Env;
import com.telnonia.android.common.config.Interface;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TokenTest {
    MockWebServer server = new MockWebServer();
    /**
     * Same pattern as the saved last_update_time, so the tests can both parse and write that
     * value.
     */
    SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    Activity act;
    SharedPreferences sp;

    @Before
    public void setUp() throws Exception {
        server.start();
        Interface.setMainUrl(server.url("/").toString());
        act = Robolectric.buildActivity(Activity.class).create().get();
        sp = act.getSharedPreferences("token_temp", 0);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        Interface.setMainUrl("");
        Env.token = TokenUtils.resultToken = null;
    }

    static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static void assertSigned(RecordedRequest r) throws Exception {
        assertEquals("/api/token", r.getPath());
        JSONObject b = new JSONObject(r.getBody().readUtf8());
        long ts = b.getLong("timestamp");
        // The timestamp is in milliseconds and must lie within one minute of now.
        assertTrue(Math.abs(System.currentTimeMillis() - ts) < 60000);
        // appid and appkey must be empty and companyId 1. Joining them with bars checks all three
        // at once against "|1|".
        assertEquals("|1|", b.getString("appid") + "|" + b.getInt("companyId") + "|" + b.getString("appkey"));
        // The sign is SHA-512 over the fields in this order, with COMPANY_ID in upper case,
        // written as 128 lower-case hex digits. %0128x keeps leading zeros, so a digest whose
        // first byte is 0x0a must start "0a".
        byte[] d = MessageDigest.getInstance("SHA-512").digest(("appid=&appkey=&COMPANY_ID=1&timestamp=" + ts).getBytes("UTF-8"));
        assertEquals(String.format("%0128x", new BigInteger(1, d)), b.getString("sign"));
    }

    // Token posts the signed body to TOKEN_URL and keeps the answer's accesstoken in Env.token
    @Test
    public void tokenKeepsAccessToken() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"accesstoken\":\"tk1\"}"));
        new Token().getToken();
        assertSigned(server.takeRequest(5, TimeUnit.SECONDS));
        await(() -> Env.token != null);
        assertEquals("tk1", Env.token);
    }

    // no saved token: request, save token with its time; the next call uses it without a request
    @Test
    public void tokenUtilsRequestsSavesAndReuses() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"accesstoken\":\"tk2\"}"));
        // When it has to ask the server, getToken returns false at once and leaves resultToken
        // null until the answer arrives.
        assertFalse(new TokenUtils(act).getToken());
        assertNull(TokenUtils.resultToken);
        assertSigned(server.takeRequest(5, TimeUnit.SECONDS));
        // The test waits for the saved time, which ends the background save.
        await(() -> sp.contains("last_update_time"));
        assertEquals("tk2", TokenUtils.resultToken);
        assertEquals("tk2", sp.getString("token", null));
        assertTrue(Math.abs(System.currentTimeMillis() - fmt.parse(sp.getString("last_update_time", "")).getTime()) < 60000);
        TokenUtils.resultToken = null;
        // The second call finds the fresh saved token and returns true without a request; the
        // count of 1 shows this.
        assertTrue(new TokenUtils(act).getToken());
        assertEquals("tk2", TokenUtils.resultToken);
        assertEquals(1, server.getRequestCount());
    }

    // a saved token 119 min old is used; 121 min old or saved in the future is cleared and re-requested
    @Test
    public void savedTokenExpiry() throws Exception {
        // Ages in minutes: 119 is under two hours, 121 is over, and -60 is an hour in the future.
        for (int age : new int[]{119, 121, -60}) {
            // The re-request gets a 404, so no new token arrives and both resultToken and the
            // saved token stay null.
            server.enqueue(new MockResponse().setResponseCode(404));
            sp.edit().putString("token", "old").putString("last_update_time", fmt.format(new Date(System.currentTimeMillis() - age * 60000L))).commit();
            TokenUtils.resultToken = null;
            boolean fresh = age == 119;
            assertEquals(fresh, new TokenUtils(act).getToken());
            assertEquals(fresh ? "old" : null, TokenUtils.resultToken);
            assertEquals(fresh ? "old" : null, sp.getString("token", null));
            // A fresh token must send nothing within 300 ms; a stale one must reach the server
            // within 5 s.
            assertEquals(fresh, server.takeRequest(fresh ? 300 : 5000, TimeUnit.MILLISECONDS) == null);
        }
    }
}
