// Stand-in for the Baidu map SDK (a map renderer, not served by any registry here).
package com.baidu.mapapi.model;

public class LatLngBounds {

  public final LatLng northeast;
  public final LatLng southwest;

  public LatLngBounds(LatLng northeast, LatLng southwest) {
    this.northeast = northeast;
    this.southwest = southwest;
  }
}
