// Stand-in for the Baidu map SDK (a map renderer, not served by any registry here).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * A null position is kept in this stub, whereas the Baidu SDK's position throws
 * IllegalArgumentException for it.
 */
public class MarkerOptions extends OverlayOptions {

  private LatLng _position;
  private BitmapDescriptor _icon;
  private int _zIndex;
  private float _alpha = 1f;
  private float _anchorX = 0.5f;
  private float _anchorY = 1f;

  @Override
  Overlay newOverlay(BaiduMap map) {
    return new Marker(map, this);
  }

  public MarkerOptions position(LatLng position) {
    _position = position;
    return this;
  }

  public MarkerOptions icon(BitmapDescriptor icon) {
    _icon = icon;
    return this;
  }

  public MarkerOptions zIndex(int zIndex) {
    _zIndex = zIndex;
    return this;
  }

  public MarkerOptions alpha(float alpha) {
    _alpha = alpha;
    return this;
  }

  public MarkerOptions anchor(float x, float y) {
    _anchorX = x;
    _anchorY = y;
    return this;
  }

  public LatLng getPosition() {
    return _position;
  }

  public BitmapDescriptor getIcon() {
    return _icon;
  }

  public int getZIndex() {
    return _zIndex;
  }
}
