// Stand-in for the image-clipper library's config (not served by any registry): clip folder name and last result.
package com.tianrun.zhanghongyangclipimageupgrade;

public class UpgradeClipConfig {
  static String clipImageDirs;
  // Absolute path of the last clipped picture.
  public static String clipImagePath;

  public static void setClipImageDirs(String dirName) {
    clipImageDirs = dirName;
  }
}
