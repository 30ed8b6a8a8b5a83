// Stand-in for the Baidu map SDK (a map renderer, not served by any registry here).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

/**
 * The map's view. It holds one BaiduMap and, as child views, the scale control (child 0) and the
 * zoom controls (child 1); both show at first. The map itself draws nothing here.
 */
public class MapView extends ViewGroup {

  private final BaiduMap _map = new BaiduMap();
  private final View _scaleControl;
  private final View _zoomControls;

  public MapView(Context context) {
    super(context);
    _scaleControl = new View(context);
    _zoomControls = new View(context);
    addView(_scaleControl);
    addView(_zoomControls);
  }

  public BaiduMap getMap() {
    return _map;
  }

  public void showScaleControl(boolean show) {
    _scaleControl.setVisibility(show ? VISIBLE : GONE);
  }

  public void showZoomControls(boolean show) {
    _zoomControls.setVisibility(show ? VISIBLE : GONE);
  }

  public void setZoomControlsPosition(Point point) {
    _zoomControls.setX(point.x);
    _zoomControls.setY(point.y);
  }

  /** Releases the map: its overlays go. */
  public void onDestroy() {
    _map.clear();
  }

  @Override
  protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
    super.onSizeChanged(width, height, oldWidth, oldHeight);
    _map.setWindow(width, height);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
  }
}
