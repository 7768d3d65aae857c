// Stand-in for the map SDK's MapStatusUpdate (not served by any registry): a pending new centre and zoom.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
  final LatLng target;
  final float zoom;

  MapStatusUpdate(LatLng target, float zoom) {
    this.target = target;
    this.zoom = zoom;
  }
}
