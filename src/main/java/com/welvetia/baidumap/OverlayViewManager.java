package com.welvetia.baidumap;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

/**
 * Exposed to JavaScript as "Overlay". It stores only a position for the map manager.
 */
public class OverlayViewManager extends ViewGroupManager<OverlayView> {


  @Override
  protected OverlayView createViewInstance(ThemedReactContext reactContext) {
    return new OverlayView(reactContext);
  }

  @ReactProp(name = "latlng")
  public void setLatLng(OverlayView view, ReadableMap map) {
    // Coordinates arrive as strings; see Utils.mapToLatLng. A null map leaves the previous
    // position in place.
    if (map != null) {
      view.setLatLng(Utils.mapToLatLng(map));
    }
  }

  @Override
  public String getName() {
    return "Overlay";
  }
}
