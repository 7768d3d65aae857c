// Stand-in for the image-clipper library's callback (not served by any registry): called after a picture is saved.
package com.tianrun.zhanghongyangclipimageupgrade;

public interface ClipFinishInterface {
  void doingAfterClip();
}
