// Stand-in for the Baidu map SDK (a map renderer, not served by any registry here).
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

/** An icon for a marker. */
public class BitmapDescriptor {

  private final Bitmap _bitmap;

  BitmapDescriptor(Bitmap bitmap) {
    _bitmap = bitmap;
  }

  public Bitmap getBitmap() {
    return _bitmap;
  }
}
