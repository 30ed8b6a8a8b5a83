/*
 * Registers "TextMarker" and copies each prop onto a TextMarker view. The values are read only
 * when BaiduMapManager adds the marker as a child, so later changes leave an existing overlay as
 * it is.
 */
package com.welvetia.baidumap;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

public class TextMarkerManager extends SimpleViewManager<TextMarker> {

  @Override
  protected TextMarker createViewInstance(ThemedReactContext reactContext) {
    return new TextMarker(reactContext.getApplicationContext());
  }

  @ReactProp(name = "latlng")
  public void setLatlng(TextMarker view, ReadableMap map) {
    // A null latlng keeps the previous coordinate.
    if (map != null) {
      view.setLatLng(Utils.mapToLatLng(map));
    }
  }

  @ReactProp(name = "text")
  public void setText(TextMarker view, String text) {
    view.setText(text);
  }


  @ReactProp(name = "fontSize")
  public void setFontSize(TextMarker view, int size) {
    // React passes 0 for this int prop when it is removed, and addView then leaves the size unset.
    view.setFontSize(size);
  }

  @ReactProp(name = "fontColor")
  public void setFontColor(TextMarker view, String color) {
    // Stored as the raw string; it is parsed with Color.parseColor only at addView time.
    view.setFontColor(color);
  }

  @ReactProp(name = "bgColor")
  public void setBgColor(TextMarker view, String color) {
    view.setBgColor(color);
  }


  @Override
  public String getName() {
    return "TextMarker";
  }
}
