/*
 * Checks the Alipay flow that page JavaScript triggers in MyActivity. setUp generates an RSA key
 * pair for each test and stores its PKCS#8 private key, base64-encoded, in the static PayBean
 * parameters. It also sets the flag that says pay parameters are present. reset restores PayTask,
 * PayBean and Env, because they are static and would otherwise carry into the next test. Each test
 * reaches the JS bridge through the "jsInvoke" interface of MainFragment.mWebView and judges the
 * outcome by the latest toast and the web view's last loaded URL.
 */
package com.telnonia.android.alipay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.telnonia.android.common.config.*;
import com.telnonia.android.main.activity.MyActivity;
import com.telnonia.android.main.bean.*;
import com.telnonia.android.main.fragment.MainFragment;
import com.telnonia.android.main.jsinvoke.MyActivityJsInvoke;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.security.*;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class AliPayTest {
  /**
   * The public half of this pair verifies the order signature in signsOrderAndRefusesBadKey; the
   * private half signs it.
   */
  KeyPair keys;
  MyActivityJsInvoke js;

  @Before
  public void setUp() throws Exception {
    keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
    // setup() runs the full create/start/resume cycle, so MainFragment.mWebView exists before its
    // JS interface is looked up.
    Robolectric.buildActivity(MyActivity.class).setup();
    js = (MyActivityJsInvoke) shadowOf(MainFragment.mWebView).getJavascriptInterface("jsInvoke");
    // Gson parses leniently, so unquoted names and the bare value n are accepted; n becomes the
    // notify URL checked in the order string.
    PayBean.aliPayParameterBean = new Gson().fromJson("{Partner:2088,Partner_email:'s@x',Notify_url:n,Private_key:'"
        + Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded()) + "'}", AliPayParameterBean.class);
    // This is a static flag, so reset clears it again.
    Env.IS_DOWNLOAD_PAY_PARAMETER = true;
  }

  @After
  public void reset() {
    // All three statics are restored here so no test depends on the order the tests run in.
    PayTask.setPaid(false);
    PayBean.aliPayParameterBean = null;
    Env.IS_DOWNLOAD_PAY_PARAMETER = false;
  }

  /**
   * Toasts come from work posted to the main looper, so each round idles it. The loop allows up to
   * 250 rounds of 20 ms, about 5 s, and the final assert turns a timeout into a failure that shows
   * the text last seen.
   */
  static void poll(String toast) throws InterruptedException {
    for (int i = 0; i < 250 && !toast.equals(ShadowToast.getTextOfLatestToast()); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals(toast, ShadowToast.getTextOfLatestToast());
  }

  // JS Alipay: unpaid is told, paid loads the pay-success page.
  @Test
  public void payThroughJs() throws Exception {
    String success = Interface.MAIN_URL + Interface.PAY_SUCCESS_URL;
    js.payAlipayWithSubjectWithPrice("o1", "t", "0.01");
    poll("支付失败:6001");
    // The failed payment must not navigate to the pay-success page.
    assertNotEquals(success, shadowOf(MainFragment.mWebView).getLastLoadedUrl());
    PayTask.setPaid(true);
    js.payAlipayWithSubjectWithPrice("o1", "t", "0.01");
    poll("支付成功");
    assertEquals(success, shadowOf(MainFragment.mWebView).getLastLoadedUrl());
  }

  // The order is signed SHA1withRSA, verifiable with the public key; a bad key only toasts.
  @Test
  public void signsOrderAndRefusesBadKey() throws Exception {
    AliPay.getInstance().setTradeInfo(null, "o7", "s", "b", "1.5");
    String order = AliPay.getInstance().getOrderInfo(PayBean.aliPayParameterBean);
    // The field order and quoting are fixed: partner, seller_id, out_trade_no, subject, body,
    // total_fee, notify_url. Because of startsWith, more fields may follow.
    assertTrue(order, order.startsWith("partner=\"2088\"&seller_id=\"s@x\"&out_trade_no=\"o7\"&subject=\"s\"&body=\"b\"&total_fee=\"1.5\"&notify_url=\"n\""));
    Signature v = Signature.getInstance("SHA1withRSA");
    v.initVerify(keys.getPublic());
    v.update(order.getBytes("UTF-8"));
    // sign returns base64 text, so it is decoded before verification against the same order bytes.
    assertTrue(v.verify(Base64.getDecoder().decode(AliPay.sign(order, PayBean.aliPayParameterBean.getPrivate_key()))));
    // "bad" does not decode to a PKCS#8 key, so signing fails. The toast appears at once, so no
    // poll is needed.
    PayBean.aliPayParameterBean.setPrivate_key("bad");
    js.payAlipayWithSubjectWithPrice("o1", "t", "0.01");
    assertEquals("支付宝订单签名失败", ShadowToast.getTextOfLatestToast());
  }

  // Without parameters both JS pay calls only say so.
  @Test
  public void payWithoutParametersOnlyToasts() {
    // This overrides the flag set in setUp for this test only.
    Env.IS_DOWNLOAD_PAY_PARAMETER = false;
    js.payAlipayWithSubjectWithPrice("o1", "t", "0.01");
    assertEquals("没有支付宝支付参数,请重新打开应用", ShadowToast.getTextOfLatestToast());
    js.wxPayWithBodyWithFeeWithAttach("o1", "t", "1", "");
    assertEquals("没有微信支付参数,请重新打开应用", ShadowToast.getTextOfLatestToast());
    // No payment dialog may open for either channel.
    assertNull(ShadowDialog.getLatestDialog());
  }
}
