/*
 * Runs WeChat pay from the page's JS bridge against a mock unified-order server. It then feeds the
 * result to WXPayEntryActivity and checks the toast, dialog and loaded page. setUp starts
 * MyActivity, fills the pay parameters with the mock URL and sets Env's app id, API and download
 * flag; reset restores these and sets WXAPIFactory's pay error code back to -2. pay queues one
 * answer, calls the bridge, waits up to about 5 s for the latest dialog to close, and returns the
 * first started intent that has a component.
 */
package com.telnonia.android.weixin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.telnonia.android.common.config.*;
import com.telnonia.android.main.activity.MyActivity;
import com.telnonia.android.main.bean.*;
import com.telnonia.android.main.fragment.MainFragment;
import com.telnonia.android.main.jsinvoke.MyActivityJsInvoke;
import com.telnonia.android.utils.XmlUtils;
import com.telnonia.android.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import okhttp3.mockwebserver.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WXPayTest {
  static final String OK = "<xml><return_code>SUCCESS</return_code><result_code>SUCCESS</result_code><prepay_id>wx9</prepay_id></xml>";
  MockWebServer server = new MockWebServer();
  MyActivityJsInvoke js;

  @Before
  public void setUp() {
    Robolectric.buildActivity(MyActivity.class).setup();
    js = (MyActivityJsInvoke) shadowOf(MainFragment.mWebView).getJavascriptInterface("jsInvoke");
    // Gson parses leniently here, so unquoted keys and values are accepted; only the URL is quoted
    // because it holds ':' and '/'.
    PayBean.weixinPayParameterBean = new Gson().fromJson("{App_id:wx1,Partner_key:pkey,Partner_id:m1,Notify_url:n,Unifiedorder:'"
        + server.url("/unifiedorder") + "'}", WeixinPayParameterBean.class);
    Env.WECHAT_APP_ID = "wx1";
    Env.IWXAPI = WXAPIFactory.createWXAPI(Env.context, "wx1", false);
    Env.IS_DOWNLOAD_PAY_PARAMETER = true;
  }

  @After
  public void reset() throws Exception {
    server.shutdown();
    WXAPIFactory.setPayErrCode(-2);
    PayBean.weixinPayParameterBean = null;
    Env.WECHAT_APP_ID = null;
    Env.IWXAPI = null;
    Env.IS_DOWNLOAD_PAY_PARAMETER = false;
  }

  Intent pay(String answer) throws Exception {
    server.enqueue(new MockResponse().setBody(answer));
    js.wxPayWithBodyWithFeeWithAttach("T1", "Body", "100", "a");
    Dialog d = ShadowDialog.getLatestDialog();
    for (int i = 0; i < 250 && d.isShowing(); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    Intent i;
    do i = shadowOf((Application) Env.context).getNextStartedActivity();
    while (i != null && i.getComponent() == null);
    return i;
  }

  // JS WeChat pay: signed unified order posted, paid answer loads the pay-success page.
  @Test
  public void payThroughJs() throws Exception {
    // With code 0 the pay answer reports success. The -2 that reset restores gives the cancel case
    // used in the next test.
    WXAPIFactory.setPayErrCode(0);
    Intent answer = pay(OK);
    RecordedRequest r = server.takeRequest();
    assertEquals("POST /unifiedorder", r.getMethod() + " " + r.getPath());
    Map<String, String> x = XmlUtils.decodeXml(r.getBody().readUtf8());
    // The expected sign is the upper-cased MD5 of the order fields in alphabetical key order,
    // joined by '&', followed by "&key=" and the partner key. nonce_str and spbill_create_ip are
    // read back from the posted XML because they change on each run.
    assertEquals(MD5.getMessageDigest(("appid=wx1&body=Body&mch_id=m1&nonce_str=" + x.get("nonce_str") + "&notify_url=n&out_trade_no=T1&spbill_create_ip="
        + x.get("spbill_create_ip") + "&total_fee=100&trade_type=APP&key=pkey").getBytes()).toUpperCase(), x.get("sign"));
    Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
    assertEquals("微信支付成功", ShadowToast.getTextOfLatestToast());
    assertEquals(Interface.MAIN_URL + Interface.PAY_SUCCESS_URL, shadowOf(MainFragment.mWebView).getLastLoadedUrl());
  }

  // A failed unified order sends no PayReq; unpaid shows the dialog, loads nothing.
  @Test
  public void failedOrderAndUnpaidLoadNothing() throws Exception {
    // result_code FAIL must start nothing even though return_code stays SUCCESS, so pay returns
    // null.
    assertNull(pay(OK.replace("<result_code>SUCCESS", "<result_code>FAIL")));
    Robolectric.buildActivity(WXPayEntryActivity.class, pay(OK)).setup();
    // With the default code -2, the entry screen shows the cancel dialog and does not load the
    // success page.
    assertEquals("您取消了交易。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    assertNotEquals(Interface.MAIN_URL + Interface.PAY_SUCCESS_URL, shadowOf(MainFragment.mWebView).getLastLoadedUrl());
  }

  // Without its own unified-order URL the order goes to the app's default one.
  @Test
  public void defaultUnifiedOrderUrl() throws Exception {
    PayBean.weixinPayParameterBean.setUnifiedorder(null);
    Interface.WECHAT_PAY_UNIFIEDORDER_URL = server.url("/pay/unifiedorder").toString();
    pay(OK);
    assertEquals("/pay/unifiedorder", server.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS).getPath());
  }

  // MD5: lower-case hex, leading zeros kept.
  @Test
  public void md5KnownValues() {
    assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.getMessageDigest("abc".getBytes()));
  }

  /**
   * Keeps the response onResp receives, so the test can read what the API passed on.
   */
  public static class Entry extends WXEntryActivity {
    BaseResp resp;

    public void onResp(BaseResp r) {
      resp = r;
    }
  }

  // WeChat's intent reaches WXEntryActivity, which registers and hands it to the API.
  @Test
  public void entryRegistersAndHandlesIntent() {
    // The manifest must send this wxapi name to WXEntryActivity; the test checks this through
    // targetActivity on the resolved activity.
    Intent wx = new Intent().setClassName("com.telnonia.android", "com.telnonia.android.wxapi.WXEntryActivity");
    assertEquals(WXEntryActivity.class.getName(),
        RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(wx, 0).activityInfo.targetActivity);
    // Extras shaped like a WeChat response; the API turns them into the BaseResp that reaches
    // onResp.
    Intent i = new Intent().putExtra("wx_command_type", 5).putExtra("wx_err_code", 0).putExtra("wx_transaction", "t9");
    Entry e = Robolectric.buildActivity(Entry.class, i).setup().get();
    assertEquals("t9", e.resp.transaction);
    assertTrue(e.api.sendReq(new PayReq()));
  }
}
