/*
 * Plain view holding only a LatLng, shared by text and image markers; BaiduMapManager reads it
 * when adding them.
 */
package com.welvetia.baidumap;

import android.content.Context;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class Marker extends View {

  private LatLng _latlng;

  public Marker(Context context) {
    super(context);
  }


  public LatLng getLatLng() {
    return _latlng;
  }

  public void setLatLng(LatLng latLng) {
    _latlng = latLng;
  }
}
