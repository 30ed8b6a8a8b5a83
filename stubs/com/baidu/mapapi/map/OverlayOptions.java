// Stand-in for the Baidu map SDK (a map renderer, not served by any registry here).
package com.baidu.mapapi.map;

/** What BaiduMap.addOverlay turns into an Overlay. */
public abstract class OverlayOptions {

  Overlay newOverlay(BaiduMap map) {
    return new Overlay(map, this);
  }
}
