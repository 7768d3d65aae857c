/*
 * Exercises the avatar upload and the failure paths of UploadAvator. The upload test follows the
 * page's JS call through image picking and clipping to the form post on a mock server. setUp
 * mounts external storage and starts MyActivity, so MainFragment.mWebView and Env.context exist.
 * reset clears the static AccountAvatarInfo strings, the clip path and the clip-finish listener.
 * poll idles the main looper between 20 ms sleeps until its condition holds or n rounds pass, and
 * lastUrl reads what the web view loaded last.
 */
package com.telnonia.android.main.business.personinfo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.*;
import android.net.Uri;
import android.os.*;

import com.telnonia.android.common.CommonString;
import com.telnonia.android.common.config.Env;
import com.telnonia.android.main.activity.MyActivity;
import com.telnonia.android.main.fragment.MainFragment;
import com.telnonia.android.main.jsinvoke.MyActivityJsInvoke;
import com.tianrun.multiimageselectorlovetuzitong.MultiImageSelectorMainActivity;
import com.tianrun.zhanghongyangclipimageupgrade.*;

import okhttp3.mockwebserver.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.net.URLDecoder;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class UploadAvatorTest {
  MockWebServer server = new MockWebServer();
  String url = server.url("/avatar").toString();

  MyActivity a;

  @Before
  public void setUp() {
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    a = Robolectric.buildActivity(MyActivity.class).setup().get();
  }

  @After
  public void reset() throws Exception {
    server.shutdown();
    AccountAvatarInfo.UPLOAD_AVATAR_URL = AccountAvatarInfo.STATE = AccountAvatarInfo.CALLBACK_ID = "";
    UpgradeClipConfig.clipImagePath = null;
    UpgradeClipImageActivity.setClipFinishInterface(null);
  }

  static void poll(int n, BooleanSupplier c) throws InterruptedException {
    for (int i = 0; i < n && !c.getAsBoolean(); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  static String lastUrl() {
    return shadowOf(MainFragment.mWebView).getLastLoadedUrl();
  }

  // JS upload: pick, clip, post with dialog; resultCode 1 hides it and calls the page back.
  @Test
  public void uploadThroughJs() throws Exception {
    // The body is sent in 4-byte chunks, so the reader has to join several pieces before it can
    // parse resultCode.
    server.enqueue(new MockResponse().setChunkedBody("{\"resultCode\":1}", 4));
    File png = new File(Env.context.getCacheDir(), "a.png");
    Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(png));
    ((MyActivityJsInvoke) shadowOf(MainFragment.mWebView).getJavascriptInterface("jsInvoke"))
        .UpLoadImageWithStateWithCallbackId(url, "st", "cb1");
    Intent i;
    // Skips started intents that carry no component and stops at the first explicit one, which
    // opens the picker.
    do i = shadowOf((Application) Env.context).getNextStartedActivity();
    while (i.getComponent() == null);
    Activity picker = Robolectric.buildActivity(MultiImageSelectorMainActivity.class, i).setup().get();
    // Answers the picker's own request with the PNG as the chosen image, which makes it start the
    // clip screen built on the next line.
    shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    Robolectric.buildActivity(UpgradeClipImageActivity.class, shadowOf(picker).getNextStartedActivity()).setup();
    Dialog d = ShadowDialog.getLatestDialog();
    assertEquals("LoadingDialog", d.getClass().getSimpleName());
    poll(250, () -> lastUrl().startsWith("javascript:"));
    assertEquals("javascript:UploadAvatorCallSuccess('cb1','st')", lastUrl());
    assertFalse(d.isShowing());
    RecordedRequest r = server.takeRequest();
    String[] form = r.getBody().readUtf8().split("&");
    // The body holds URL-encoded pairs: image data first, then filename (the clipped file's name),
    // then state (the "st" passed from JS).
    assertEquals("filename=" + new File(UpgradeClipConfig.clipImagePath).getName() + " state=st", form[1] + " " + form[2]);
    // substring(6) drops the first field's key and '='; the rest is URL-decoded, then
    // Base64-decoded back into the uploaded image bytes.
    byte[] img = android.util.Base64.decode(URLDecoder.decode(form[0].substring(6), "UTF-8"), 0);
    Bitmap b = BitmapFactory.decodeByteArray(img, 0, img.length);
    // The 30 by 20 source comes back 20 by 20 after the clip.
    assertEquals("20x20", b.getWidth() + "x" + b.getHeight());
  }

  // No card, URL or clip only toasts; a resultCode other than 1, or a body cut off after an
  // earlier success, closes the dialog, tells of the failure and calls nothing back.
  @Test
  public void failuresSendOrCallNothing() throws Exception {
    int[] before = {0};
    // The lambda counts each loading dialog UploadAvator asks for. It stays 0 while uploads are
    // refused and reaches 2 after the two requests that are sent.
    UploadAvator u = new UploadAvator(() -> before[0] += UpLoadingDialog.getInstance().onCreateDialog(0, a, "") != null ? 1 : 0);
    u.setContext(Env.context);
    File clip = new File(Env.context.getCacheDir(), "c.jpg");
    new FileOutputStream(clip).close();
    UpgradeClipConfig.clipImagePath = clip.getPath();
    u.uploadUserAvatar();
    assertEquals(CommonString.UPLOADFAIL, ShadowToast.getTextOfLatestToast());
    AccountAvatarInfo.UPLOAD_AVATAR_URL = url;
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
    u.uploadUserAvatar();
    assertEquals(CommonString.NOSDCARD, ShadowToast.getTextOfLatestToast());
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    UpgradeClipConfig.clipImagePath = null;
    u.uploadUserAvatar();
    assertEquals(CommonString.UPLOADFAIL, ShadowToast.getTextOfLatestToast());
    // None of the three refused calls created a dialog or reached the server.
    assertEquals(0, before[0] + server.getRequestCount());
    UpgradeClipConfig.clipImagePath = clip.getPath();
    server.enqueue(new MockResponse().setBody("{\"resultCode\":0}"));
    server.enqueue(new MockResponse().setChunkedBody("{\"resultCode\":1}", 4).setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
    for (int k = 1; k <= 2; k++) {
      // Set to a success body before each call, so a failure toast can only come from this call's
      // own response.
      UploadAvator.RESPONSE_MESSAGE = "{\"resultCode\":1}";
      int toasts = ShadowToast.shownToastCount() + 1;
      u.uploadUserAvatar();
      poll(250, () -> ShadowToast.shownToastCount() == toasts);
      // Text and count are joined so that one assertion checks both that the toast is UPLOADFAIL
      // and that exactly one new toast appeared; with 3 toasts before, it expects UPLOADFAIL
      // followed by "4".
      assertEquals(CommonString.UPLOADFAIL + toasts, ShadowToast.getTextOfLatestToast() + ShadowToast.shownToastCount());
      assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
    assertEquals(2, before[0]);
    assertFalse(lastUrl().startsWith("javascript:"));
  }
}
