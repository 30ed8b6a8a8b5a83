/*
 * Marker view holding only the image url that BaiduMapManager reads when adding it.
 */
package com.welvetia.baidumap;

import android.content.Context;

public class ImageMarker extends Marker {

  private String _url;

  public ImageMarker(Context context) {
    super(context);
  }

  public void setUrl(String url) {
    _url = url;
  }

  public String getUrl() {
    return _url;
  }
}
