// Stand-in for the image-picker library's FileUtils (not served by any registry).
package com.tianrun.multiimageselectorlovetuzitong.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtils {
  // Creates <external storage>/<dirName> if missing and returns it.
  public static File createImageDir(Context context, String dirName) {
    File dir = new File(Environment.getExternalStorageDirectory(), dirName);
    dir.mkdirs();
    return dir;
  }
}
