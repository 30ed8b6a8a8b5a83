// Stand-in for the Baidu map SDK (a map renderer, not served by any registry here).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/**
 * What the map shows. The bound is the area around the target that a 256-pixel tile grid covers
 * at this zoom, over the window.
 */
public class MapStatus {

  public final float rotate;
  public final LatLng target;
  public final float overlook;
  public final float zoom;
  public final Point targetScreen;
  public final LatLngBounds bound;
  public final WinRound winRound;

  MapStatus(LatLng target, float zoom, WinRound winRound) {
    this.rotate = 0;
    this.overlook = 0;
    this.target = target;
    this.zoom = zoom;
    this.winRound = winRound;
    int width = winRound.right - winRound.left;
    int height = winRound.bottom - winRound.top;
    this.targetScreen = new Point(winRound.left + width / 2, winRound.top + height / 2);
    double degreesPerPixel = 360.0 / (256 * Math.pow(2, zoom));
    double halfLat = degreesPerPixel * height / 2;
    double halfLng = degreesPerPixel * width / 2;
    this.bound = new LatLngBounds(
      new LatLng(target.latitude + halfLat, target.longitude + halfLng),
      new LatLng(target.latitude - halfLat, target.longitude - halfLng));
  }
}
