// Stand-in for the image-clipper library's screen (not served by any registry): crops the centre square of
// the picture in the intent's data Uri, saves it as JPEG in the clip folder and reports back.
package com.tianrun.zhanghongyangclipimageupgrade;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UpgradeClipImageActivity extends Activity {
  private static ClipFinishInterface clipFinishInterface;

  public static void setClipFinishInterface(ClipFinishInterface callback) {
    clipFinishInterface = callback;
  }

  /**
   * This stub shows no clipping screen: it crops the centre square straight away and finishes. In
   * the library, the user moves and zooms the picture under a clip frame.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String path = null;
    try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
      Bitmap src = BitmapFactory.decodeStream(in);
      if (src != null) {
        int side = Math.min(src.getWidth(), src.getHeight());
        Bitmap square = Bitmap.createBitmap(src, (src.getWidth() - side) / 2, (src.getHeight() - side) / 2, side, side);
        String dirName = UpgradeClipConfig.clipImageDirs == null ? "" : UpgradeClipConfig.clipImageDirs;
        File dir = new File(Environment.getExternalStorageDirectory(), dirName);
        dir.mkdirs();
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        File file = new File(dir, "clip_" + stamp + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
          square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        path = file.getAbsolutePath();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (path == null) {
      Toast.makeText(this, "无法读取图片", Toast.LENGTH_SHORT).show();
    } else {
      UpgradeClipConfig.clipImagePath = path;
      if (clipFinishInterface != null) clipFinishInterface.doingAfterClip();
    }
    finish();
  }
}
