// Stand-in for the Baidu map SDK (a map renderer, not served by any registry here).
package com.baidu.mapapi.map;

/** The overlay that MarkerOptions make; the one that marker click listeners are given. */
public class Marker extends Overlay {

  Marker(BaiduMap map, MarkerOptions options) {
    super(map, options);
  }
}
