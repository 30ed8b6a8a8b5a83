// Stand-in for the Baidu map SDK (a map renderer, not served by any registry here).
package com.baidu.mapapi.map;

/** Something drawn on the map, made from its options by BaiduMap.addOverlay. */
public class Overlay {

  private final BaiduMap _map;
  private final OverlayOptions _options;

  Overlay(BaiduMap map, OverlayOptions options) {
    _map = map;
    _options = options;
  }

  public OverlayOptions getOptions() {
    return _options;
  }

  /** Takes this overlay off its map. */
  public void remove() {
    _map.removeOverlay(this);
  }
}
