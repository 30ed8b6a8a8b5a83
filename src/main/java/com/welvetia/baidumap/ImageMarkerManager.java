/*
 * Registers "ImageMarker" and stores its url and latlng props on an ImageMarker view. Only
 * BaiduMapManager.addView reads them, once, so later prop changes leave an existing overlay as it
 * is.
 */
package com.welvetia.baidumap;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

public class ImageMarkerManager extends SimpleViewManager<ImageMarker> {


  @Override
  protected ImageMarker createViewInstance(ThemedReactContext reactContext) {
    // Built with the application context, not the themed one.
    return new ImageMarker(reactContext.getApplicationContext());
  }

  @ReactProp(name = "url")
  public void setUrl(ImageMarker view, String url) {
    view.setUrl(url);
  }


  @ReactProp(name = "latlng")
  public void setLatlng(ImageMarker view, ReadableMap map) {
    if (map != null) {
      view.setLatLng(Utils.mapToLatLng(map));
    }
  }

  @Override
  public String getName() {
    return "ImageMarker";
  }
}
