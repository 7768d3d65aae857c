// Stand-in for the map SDK's BitmapDescriptor (not served by any registry): a Bitmap or a drawable resource id.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptor {
  private Bitmap bitmap;
  private final int resId;

  BitmapDescriptor(Bitmap bitmap, int resId) {
    this.bitmap = bitmap;
    this.resId = resId;
  }

  public Bitmap getBitmap() {
    return bitmap;
  }

  public int getResId() {
    return resId;
  }

  public void recycle() {
    if (bitmap != null) {
      bitmap.recycle();
      bitmap = null;
    }
  }
}
