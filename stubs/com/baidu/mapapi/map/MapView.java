// Stand-in for the map SDK's MapView (not served by any registry): draws only a plain background;
// a tap (ACTION_UP) over a marker fires the map's marker listener.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MapView extends View {
  private final BaiduMap map = new BaiduMap();

  public MapView(Context context) {
    this(context, null);
  }

  public MapView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xE6));
  }

  public BaiduMap getMap() {
    return map;
  }

  // Nothing is rendered, so there is nothing to pause or resume.
  public void onPause() {
  }

  public void onResume() {
  }

  public void onDestroy() {
    map.clear();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP) {
      float radius = 24 * getResources().getDisplayMetrics().density;
      if (!map.tap(event.getX(), event.getY(), getWidth(), getHeight(), radius)) performClick();
    }
    return true;
  }
}
