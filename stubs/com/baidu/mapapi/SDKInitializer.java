// Stand-in for the map SDK's initializer (not served by any registry): keeps the application context.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
  private static Context context;

  public static void initialize(Context c) {
    context = c.getApplicationContext();
  }

  public static Context getContext() {
    return context;
  }
}
