/*
 * Conversion helpers between React Native maps and Baidu SDK types, plus event dispatch, bitmap
 * capture and saving, and location option parsing. Coordinates go out as numbers in latlngToMap
 * but come in as strings in mapToLatLng, which parses them with Double.valueOf. The option readers
 * set a field only when its key is present, so absent keys keep the SDK defaults.
 */
package com.welvetia.baidumap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.view.View;

import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.WinRound;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.EventDispatcher;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class Utils {


  /**
   * Sends the event through the UIManager's event dispatcher; if either the module or the
   * dispatcher is missing, the event is dropped without notice.
   */
  static void dispatchEvent(ThemedReactContext context, MapEvent event) {
    UIManagerModule mgr = context.getNativeModule(UIManagerModule.class);

    if (mgr != null) {
      EventDispatcher dispatcher = mgr.getEventDispatcher();
      if (dispatcher != null) {
        dispatcher.dispatchEvent(event);
      }
    }
  }

  static WritableMap pointToMap(Point point) {
    WritableMap map = Arguments.createMap();
    map.putInt("x", point.x);
    map.putInt("y", point.y);
    return map;
  }

  /**
   * Returns null unless both x and y are present; e.g. {x: 10, y: 20} gives Point(10, 20).
   */
  static Point mapToPoint(ReadableMap map) {
    if (map.hasKey("x") && map.hasKey("y")) {
      return new Point(
        map.getInt("x"),
        map.getInt("y")
      );
    }

    return null;
  }

  /**
   * Builds marker options from the optional keys alpha, anchor, position and icon.
   */
  static OverlayOptions mapToMarkerOptions(ReadableMap params) throws IOException{
    MarkerOptions options = new MarkerOptions();

    if (params.hasKey("alpha")) {
      options.alpha((float) params.getDouble("alpha"));
    }

    if (params.hasKey("anchor")) {
      ReadableMap anchor = params.getMap("anchor");
      // Once anchor is present, it must hold both x and y.
      options.anchor((float) anchor.getDouble("x"), (float) anchor.getDouble("y"));
    }

    if (params.hasKey("position")) {
      options.position(mapToLatLng(params.getMap("position")));
    }

    if (params.hasKey("icon")) {
      String path = params.getString("icon");

      // An http or https icon is downloaded on the calling thread before this method returns; any
      // other string is a file path.
      if (path.startsWith("http")) {
        URL url = new URL(path);
        InputStream is = (InputStream) url.getContent();
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        is.close();
        options.icon(
          BitmapDescriptorFactory.fromBitmap(
            bitmap
          )
        );

      } else {
        options.icon(
          BitmapDescriptorFactory.fromPath(path)
        );
      }

    }


    return options;
  }


  static WritableMap latlngToMap(LatLng latlng) {
    WritableMap map = Arguments.createMap();
    map.putDouble("latitude", latlng.latitude);
    map.putDouble("longitude", latlng.longitude);
    return map;
  }

  static LatLng mapToLatLng(ReadableMap map) {
    // Both values are read as strings and parsed, so "39.915" becomes 39.915; non-numeric text
    // throws NumberFormatException.
    return new LatLng(Double.valueOf(map.getString("latitude")), Double.valueOf(map.getString("longitude")));
  }

  static WritableMap latLngBoundsToMap(LatLngBounds bounds) {

    WritableMap map = Arguments.createMap();
    map.putMap("northeast", latlngToMap(bounds.northeast));
    map.putMap("southwest", latlngToMap(bounds.southwest));

    return map;
  }

  static WritableMap winRoundToMap(WinRound round) {
    WritableMap map = Arguments.createMap();
    map.putInt("top", round.top);
    map.putInt("bottom", round.bottom);
    map.putInt("left", round.left);
    map.putInt("right", round.right);
    return map;
  }

  /**
   * Flattens a MapStatus into the event payload: rotate, overlook and zoom as numbers, and target,
   * targetScreen, bound and winRound as nested maps built by the helpers above.
   */
  static WritableMap mapStatusToMap(MapStatus status) {

    WritableMap params = Arguments.createMap();

    params.putDouble("rotate", status.rotate);
    params.putMap("target", latlngToMap(status.target));
    params.putDouble("overlook", status.overlook);
    params.putDouble("zoom", status.zoom);
    params.putMap("targetScreen", pointToMap(status.targetScreen));
    params.putMap("bound", latLngBoundsToMap(status.bound));
    params.putMap("winRound", winRoundToMap(status.winRound));

    return params;
  }

  /**
   * Renders a view to a bitmap at its natural size: the UNSPECIFIED specs let it measure without
   * limits, layout gives it that size, and the drawing cache holds the pixels.
   */
  static Bitmap getBitmapFromView(View v) {
    // Drops any earlier cache, so the returned bitmap shows the view's current content.
    v.destroyDrawingCache();
    v.measure(
      View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
      View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    );

    v.layout(0,0, v.getMeasuredWidth(), v.getMeasuredHeight());
    v.setDrawingCacheEnabled(true);
    return v.getDrawingCache();
  }


  /**
   * Writes a JPEG at quality 100. Errors are only printed, and try-with-resources closes the
   * stream either way.
   */
  static void saveBitmap(File file, Bitmap bitmap) {
    try (OutputStream fOs = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOs);
      fOs.flush();
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }


  /**
   * Copies each key present in the map into a new LocationClientOption.
   */
  static LocationClientOption readableMapToLocationClientOption(ReadableMap map) {
    LocationClientOption option = new LocationClientOption();

    if (map.hasKey("coorType")) {
      option.setCoorType(map.getString("coorType"));
    }
    if (map.hasKey("addrType")) {
      option.setAddrType(map.getString("addrType"));
    }
    if (map.hasKey("openGps")) {
      option.setOpenGps(map.getBoolean("openGps"));
    }
    if (map.hasKey("scanSpan")){
      option.setScanSpan(map.getInt("scanSpan"));
    }
    if (map.hasKey("timeOut")){
      option.setTimeOut(map.getInt("timeOut"));
    }
    if (map.hasKey("prodName")){
      option.setProdName(map.getString("prodName"));
    }
    // The key location_change_notify feeds setLocationNotify.
    if (map.hasKey("location_change_notify")){
      option.setLocationNotify(map.getBoolean("location_change_notify"));
    }
    if (map.hasKey("serviceName")){
      option.setServiceName(map.getString("serviceName"));
    }
    if (map.hasKey("disableLocCache")){
      option.disableCache(map.getBoolean("disableLocCache"));
    }

    if (map.hasKey("isIgnoreCacheException")){
      option.SetIgnoreCacheException(map.getBoolean("isIgnoreCacheException"));
    }
    if (map.hasKey("isIgnoreKillProcess")){
      option.setIgnoreKillProcess(map.getBoolean("isIgnoreKillProcess"));
    }
    if (map.hasKey("enableSimulateGps")) {
      option.setEnableSimulateGps(map.getBoolean("enableSimulateGps"));
    }
    if (map.hasKey("mLocationMode")){
      // The string must match a LocationMode constant name exactly, or valueOf throws
      // IllegalArgumentException.
      option.setLocationMode(LocationClientOption.LocationMode.valueOf(map.getString("mLocationMode")));
    }

    // Key and setter names differ here: isNeedAptag sets the location description flag and
    // isNeedAptagd sets the POI list flag.
    if (map.hasKey("isNeedAptag")){
      option.setIsNeedLocationDescribe(map.getBoolean("isNeedAptag"));
    }
    if (map.hasKey("isNeedAptagd")){
      option.setIsNeedLocationPoiList(map.getBoolean("isNeedAptagd"));
    }
    if (map.hasKey("mIsNeedDeviceDirect")){
      option.setNeedDeviceDirect(map.getBoolean("mIsNeedDeviceDirect"));
    }
    if (map.hasKey("isNeedAltitude")){
      option.setIsNeedAltitude(map.getBoolean("isNeedAltitude"));
    }

    return option;
  }
}
