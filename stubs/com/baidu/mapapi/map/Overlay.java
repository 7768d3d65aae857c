// Stand-in for the map SDK's Overlay (not served by any registry): base of everything added to the map.
package com.baidu.mapapi.map;

public abstract class Overlay {
}
