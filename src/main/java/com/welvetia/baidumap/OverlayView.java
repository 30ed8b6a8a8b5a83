/*
 * View group for map overlay children, holding a coordinate and a weak link to a map. Its layout
 * and draw methods are empty, so it neither positions its children nor draws anything itself.
 */
package com.welvetia.baidumap;

import android.content.Context;
import android.graphics.Canvas;
import android.view.ViewGroup;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;

import java.lang.ref.WeakReference;

public class OverlayView extends ViewGroup {

  /**
   * Held weakly, so this view does not keep the map alive.
   */
  private WeakReference<BaiduMap> _map;
  private Overlay _marker;
  private LatLng _latlng;

  public OverlayView(Context context) {
    super(context);
  }

  public void setLatLng(LatLng latlng) {
    _latlng = latlng;
  }

  public LatLng getLatLng() {
    return _latlng;
  }

  public void attachMap(BaiduMap map) {
    _map = new WeakReference<>(map);
  }


  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {

  }

  @Override
  protected void onDraw(Canvas canvas) {

  }
}
