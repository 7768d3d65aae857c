// Stand-in for the image-picker library's config (not served by any registry): camera folder name and clip activity.
package com.tianrun.multiimageselectorlovetuzitong;

public class MultiImageSelectorCommonConfig {
  private static String cameraImageDirs;
  private static Class<?> clipImageActivityClass;

  public static void setCameraImageDirs(String dirName) {
    cameraImageDirs = dirName;
  }

  public static String getCameraImageDirs() {
    return cameraImageDirs;
  }

  public static void setClipImageActivityClass(Class<?> cls) {
    clipImageActivityClass = cls;
  }

  public static Class<?> getClipImageActivityClass() {
    return clipImageActivityClass;
  }
}
