// Stand-in for the map SDK's map controller (not served by any registry): keeps the status, overlays,
// shown info window and marker listener; MapView routes taps here.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
  public interface OnMarkerClickListener {
    boolean onMarkerClick(Marker marker);
  }

  private MapStatus status = new MapStatus(new LatLng(0, 0), 12);
  private final List<Overlay> overlays = new ArrayList<Overlay>();
  private InfoWindow infoWindow;
  private OnMarkerClickListener markerClickListener;

  BaiduMap() {
  }

  public void setMapStatus(MapStatusUpdate update) {
    status = new MapStatus(update.target, update.zoom);
  }

  public MapStatus getMapStatus() {
    return status;
  }

  public Overlay addOverlay(OverlayOptions options) {
    Overlay overlay = options.build();
    overlays.add(overlay);
    return overlay;
  }

  public List<Overlay> getOverlays() {
    return new ArrayList<Overlay>(overlays);
  }

  public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    markerClickListener = listener;
  }

  public void showInfoWindow(InfoWindow window) {
    infoWindow = window;
  }

  public void hideInfoWindow() {
    infoWindow = null;
  }

  public InfoWindow getInfoWindow() {
    return infoWindow;
  }

  public void clear() {
    overlays.clear();
    infoWindow = null;
  }

  // Linear projection around the centre: degrees per pixel = 360 / (256 * 2^zoom).
  // Fires the listener for the topmost marker within radius px of (x, y); true if one was hit.
  boolean tap(float x, float y, int width, int height, float radius) {
    double dpp = 360.0 / (256.0 * Math.pow(2, status.zoom));
    Marker hit = null;
    for (Overlay o : overlays) {
      if (!(o instanceof Marker)) continue;
      Marker m = (Marker) o;
      LatLng p = m.getPosition();
      double mx = width / 2.0 + (p.longitude - status.target.longitude) / dpp;
      double my = height / 2.0 - (p.latitude - status.target.latitude) / dpp;
      if (Math.hypot(mx - x, my - y) <= radius && (hit == null || m.getZIndex() >= hit.getZIndex())) {
        hit = m;
      }
    }
    if (hit == null || markerClickListener == null) return false;
    markerClickListener.onMarkerClick(hit);
    return true;
  }
}
