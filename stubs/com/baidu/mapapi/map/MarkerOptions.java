// Stand-in for the map SDK's MarkerOptions (not served by any registry): builder for a Marker.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
  public enum MarkerAnimateType { none, drop, grow }

  private LatLng position;
  private BitmapDescriptor icon;
  private int zIndex;
  private boolean draggable;
  private MarkerAnimateType animateType = MarkerAnimateType.none;

  public MarkerOptions position(LatLng position) {
    this.position = position;
    return this;
  }

  public MarkerOptions icon(BitmapDescriptor icon) {
    this.icon = icon;
    return this;
  }

  public MarkerOptions zIndex(int zIndex) {
    this.zIndex = zIndex;
    return this;
  }

  public MarkerOptions draggable(boolean draggable) {
    this.draggable = draggable;
    return this;
  }

  public MarkerOptions animateType(MarkerAnimateType animateType) {
    this.animateType = animateType;
    return this;
  }

  public boolean isDraggable() {
    return draggable;
  }

  public MarkerAnimateType getAnimateType() {
    return animateType;
  }

  /**
   * Draggable and animateType never reach the Marker here. In the map SDK, they make the marker
   * draggable and animate its appearance.
   */
  @Override
  Overlay build() {
    return new Marker(position, icon, zIndex);
  }
}
