/*
 * Checks that application start-up downloads both payment parameter sets from the server named in
 * app.config and registers WeChat with the app id it gets back. The dispatcher answers the alipay
 * path with ALI and every other path with WX. The test writes app.config with main_url pointing at
 * the mock server, calls onCreate and polls until Env.IS_DOWNLOAD_PAY_PARAMETER turns true. reset
 * restores the saved main URL and clears the Env and PayBean statics that start-up fills, because
 * statics outlive the test.
 */
package com.telnonia.android.main.business.pay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.Gson;
import com.telnonia.android.common.config.*;
import com.telnonia.android.main.bean.PayBean;
import com.tencent.mm.sdk.modelpay.PayReq;

import okhttp3.mockwebserver.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PayOperationTest {
  static final String ALI = "{\"Notify_url\":\"an\",\"Partner\":\"p1\",\"Partner_email\":\"s@x\",\"Private_key\":\"k\"}";
  static final String WX = "{\"App_id\":\"wx1\",\"Partner_key\":\"pk\",\"Partner_id\":\"m1\",\"Notify_url\":\"wn\",\"Unifiedorder\":\"u\"}";
  MockWebServer server = new MockWebServer();
  String mainUrl = Interface.MAIN_URL;

  @After
  public void reset() throws Exception {
    server.shutdown();
    Interface.setMainUrl(mainUrl);
    Env.IS_DOWNLOAD_PAY_PARAMETER = false;
    Env.IWXAPI = null;
    Env.WECHAT_APP_ID = null;
    PayBean.aliPayParameterBean = null;
    PayBean.weixinPayParameterBean = null;
    PayBean.payParameterBeanList.clear();
    PayBean.ARRAY_LIST_COUNT = -1;
  }

  // Start fills PayBean from both URLs, marks the parameters in and registers WeChat.
  @Test
  public void startFetchesParametersAndRegistersWeChat() throws Exception {
    server.setDispatcher(new Dispatcher() {
      public MockResponse dispatch(RecordedRequest r) {
        return new MockResponse().setBody(r.getPath().equals("/api/pay/alipay") ? ALI : WX);
      }
    });
    Application app = RuntimeEnvironment.getApplication();
    try (FileOutputStream out = app.openFileOutput("app.config", 0)) {
      out.write(("{\"main_url\":\"" + server.url("/") + "\"}").getBytes());
    }
    app.onCreate();
    // Polls at most 250 times at 20 ms, about 5 s. Each round idles the main looper, so results
    // posted from the background download get applied.
    for (int i = 0; i < 250 && !Env.IS_DOWNLOAD_PAY_PARAMETER; i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(Env.IS_DOWNLOAD_PAY_PARAMETER);
    assertEquals(ALI, new Gson().toJson(PayBean.aliPayParameterBean));
    assertEquals(WX, new Gson().toJson(PayBean.weixinPayParameterBean));
    assertEquals(2, PayBean.ARRAY_LIST_COUNT);
    assertEquals("wx1", Env.WECHAT_APP_ID);
    assertTrue(Env.IWXAPI.sendReq(new PayReq()));
  }
}
