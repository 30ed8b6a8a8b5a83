// Stand-in for the Baidu map SDK (a map renderer, not served by any registry here).
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapDescriptorFactory {

  public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
    return bitmap == null ? null : new BitmapDescriptor(bitmap);
  }

  /** Null when the file is missing or is not an image. */
  public static BitmapDescriptor fromPath(String path) {
    return fromBitmap(BitmapFactory.decodeFile(path));
  }
}
