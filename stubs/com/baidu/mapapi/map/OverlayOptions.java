// Stand-in for the map SDK's OverlayOptions (not served by any registry): builds an Overlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
  abstract Overlay build();
}
