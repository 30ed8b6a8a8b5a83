/*
 * Exposes the Baidu MapView to React Native as the "BaiduMap" component. It forwards map status,
 * load, click and double-click callbacks to JavaScript as MapEvent objects, applies props such as
 * center, padding and controls, and supports one "clear" command. TextMarker and ImageMarker
 * children are not laid out as Android views: addView turns each one into a map overlay, stored
 * under the same WeakReference that sits in that map's child list. OverlayView children are added
 * as real child views. The remove methods find overlays through that shared reference, so the list
 * must follow the index order React uses.
 */
package com.welvetia.baidumap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

public class BaiduMapManager extends ViewGroupManager<MapView> {

  /**
   * Id that getCommandsMap publishes as "clear" and that receiveCommand matches on.
   */
  private static final int COMMAND_CLEAR = 1;
  /**
   * One listener field is shared by every map view this manager serves; each markerClickEnable
   * update replaces it.
   */
  private BaiduMap.OnMarkerClickListener _markerClickListener;
  /**
   * Overlay created for each marker child, keyed by the reference object stored in that child's
   * map list; lookups go by reference identity, since WeakReference does not override equals.
   */
  private Map<WeakReference<View>, Overlay> _overlaies = new HashMap<>();
  /**
   * Each map view's child references, placed at the index addView is given; removeViewAt maps an
   * index to a key through its map's list. One manager serves every map view.
   */
  private Map<MapView, List<WeakReference<View>>> _children = new WeakHashMap<>();

  /**
   * Returns the list for parent, creating and storing an empty one on first use, so callers always
   * get a list they can change in place.
   */
  private List<WeakReference<View>> childrenOf(MapView parent) {
    List<WeakReference<View>> children = _children.get(parent);
    if (children == null) {
      children = new ArrayList<>();
      _children.put(parent, children);
    }
    return children;
  }

  @Override
  protected MapView createViewInstance(final ThemedReactContext context) {
    return new MapView(context);
  }

  /**
   * Every event is tagged with the map view's id and sent through Utils.dispatchEvent; its type
   * string names the SDK callback that fired.
   */
  @Override
  protected void addEventEmitters(final ThemedReactContext context, MapView view) {
    super.addEventEmitters(context, view);
    BaiduMap map = view.getMap();

    final int id = view.getId();

    map.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

      @Override
      public void onMapStatusChangeStart(MapStatus mapStatus) {
        // Status events carry the full status as converted by Utils.mapStatusToMap.
        final MapEvent event = new MapEvent(id, "onMapStatusChangeStart", Utils.mapStatusToMap(mapStatus));
        Utils.dispatchEvent(context, event);
      }

      @Override
      public void onMapStatusChange(MapStatus mapStatus) {
        final MapEvent event = new MapEvent(id, "onMapStatusChange", Utils.mapStatusToMap(mapStatus));
        Utils.dispatchEvent(context, event);
      }

      @Override
      public void onMapStatusChangeFinish(MapStatus mapStatus) {
        final MapEvent event = new MapEvent(id, "onMapStatusChangeFinish", Utils.mapStatusToMap(mapStatus));
        Utils.dispatchEvent(context, event);
      }
    });

    map.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {

      @Override
      public void onMapLoaded() {
        // Load and double-click events carry no data.
        final MapEvent event = new MapEvent(id, "onMapLoaded", null);
        Utils.dispatchEvent(context, event);
      }
    });

    map.setOnMapClickListener(new BaiduMap.OnMapClickListener() {


      @Override
      public void onMapClick(LatLng latLng) {
        final MapEvent event = new MapEvent(id, "onMapClick", Utils.latlngToMap(latLng));
        Utils.dispatchEvent(context, event);
      }

      @Override
      public boolean onMapPoiClick(MapPoi mapPoi) {
        // Returning false leaves POI taps to the SDK, and no event is sent for them.
        return false;
      }
    });

    map.setOnMapDoubleClickListener(new BaiduMap.OnMapDoubleClickListener() {
      @Override
      public void onMapDoubleClick(LatLng latLng) {
        final MapEvent event = new MapEvent(id, "onMapDoubleClick", null);
        Utils.dispatchEvent(context, event);
      }
    });
  }


  @Override
  public void receiveCommand(MapView view,
                             int commandId,
                             @Nullable ReadableArray args) {

    BaiduMap map = view.getMap();

    // Only clear is handled here; other ids go to the base manager. map.clear() does not touch the
    // child list or _overlaies.
    if (commandId == COMMAND_CLEAR) {
      map.clear();
    } else {
      super.receiveCommand(view, commandId, args);
    }
  }

  @Nullable
  @Override
  public Map<String, Integer> getCommandsMap() {

    // A new map is built on each call, exposing only "clear" to JavaScript.
    Map<String, Integer> map = new HashMap<>();

    map.put("clear", COMMAND_CLEAR);
    return map;
  }

  @Override
  public void onDropViewInstance(MapView view) {
    super.onDropViewInstance(view);
    // Calls the MapView's onDestroy lifecycle method after the base cleanup.
    view.onDestroy();
  }


  @Override
  public void addView(MapView parent, View child, int index) {


    // The same reference object is placed in the map's list and used as the _overlaies key, which
    // lets removeViewAt find the overlay.
    final WeakReference<View> ref = new WeakReference<View>(child);
    final List<WeakReference<View>> children = childrenOf(parent);
    // Inserting at index shifts later references up, matching React's child order; an index larger
    // than the list size throws IndexOutOfBoundsException.
    children.add(index, ref);

    //add overlay
    final BaiduMap map = parent.getMap();

    // Only OverlayView becomes a real Android child. Markers get map overlays only, and any other
    // view type is listed but adds nothing to the map.
    if (child instanceof OverlayView) {

      super.addView(parent, child, index);
    } else if (child instanceof TextMarker) {

      TextMarker marker = (TextMarker) child;

      TextOptions options = new TextOptions();

      options.position(marker.getLatLng());
      options.text(marker.getText());

      String color = marker.getFontColor();
      if (color != null && !color.isEmpty()) {
        // Color.parseColor takes strings such as "#FF0000" or "#80FF0000" and throws
        // IllegalArgumentException on text it cannot parse.
        options.fontColor(Color.parseColor(color));
      }

      int fontSize = marker.getFontSize();
      // A size of 0, the int default when the prop was never set, leaves fontSize unset on the
      // options.
      if (fontSize > 0) {
        options.fontSize(fontSize);
      }

      color = marker.getBgColor();
      if (color != null && !color.isEmpty()) {
        options.bgColor(Color.parseColor(color));
      }

      // The returned Overlay is kept so the remove methods can take it off the map later.
      _overlaies.put(ref, map.addOverlay(options));
    } else if (child instanceof ImageMarker) {

      final ImageMarker marker = (ImageMarker) child;
      final String url = marker.getUrl();

      // An empty url adds nothing to the map, but the child is still listed.
      if (!url.isEmpty()) {
        if (url.startsWith("http")) {

          // remote icons are downloaded off the UI thread
          new Thread(new Runnable() {
            @Override
            public void run() {
              try {
                InputStream is = new URL(url).openStream();
                Bitmap bitmap = BitmapFactory.decodeStream(is);

                is.close();

                // decodeStream returns null when the bytes are not a decodable image, and then no
                // marker is added.
                if (bitmap != null) {
                  final MarkerOptions options = new MarkerOptions();

                  options.position(marker.getLatLng());

                  options.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
                  // The index the child was inserted at becomes the marker's zIndex.
                  options.zIndex(index);

                  // Added on the UI thread, and only while the marker is still a child.
                  UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                      if (children.contains(ref)) {
                        _overlaies.put(ref, map.addOverlay(options));
                      }
                    }
                  });
                }
              } catch (IOException e) {
                // A failed download is only logged; the child stays listed with no overlay.
                e.printStackTrace();
              }
            }
          }).start();

        } else if (url.startsWith("file://")) {
          MarkerOptions options = new MarkerOptions();
          options.position(marker.getLatLng());
          options.icon(BitmapDescriptorFactory.fromPath(url.replace("file://", "")));
          options.zIndex(index);
          _overlaies.put(ref, map.addOverlay(options));
        } else {

          MarkerOptions options = new MarkerOptions();

          options.position(marker.getLatLng());
          // Other urls are passed to fromPath unchanged.
          options.icon(BitmapDescriptorFactory.fromPath(url));
          options.zIndex(index);

          _overlaies.put(ref, map.addOverlay(options));
        }
      }
    }
  }

  @Override
  public void removeAllViews(MapView parent) {
    // Removes this map's overlays and Overlay children, and empties its list.
    List<WeakReference<View>> children = childrenOf(parent);
    for (WeakReference<View> ref : children) {
      Overlay overlay = _overlaies.remove(ref);
      if (overlay != null) {
        overlay.remove();
      }
      // ref.get() may be null if the child view has already been collected.
      parent.removeView(ref.get());
    }

    // The list is cleared after the loop so it is not changed while being iterated.
    children.clear();
  }

  @Override
  public void removeView(MapView parent, View child) {
    // Only an Overlay child is a real child of the map view; for a marker this does nothing.
    parent.removeView(child);
    List<WeakReference<View>> children = childrenOf(parent);
    for (WeakReference<View> ref : children) {
      // Compares the referent by identity, not the reference object.
      if (ref.get() == child) {
        Overlay overlay = _overlaies.get(ref);
        if (overlay != null) {
          overlay.remove();
          _overlaies.remove(ref);
        }
        children.remove(ref);
        // Stops at the first match, so the list is not iterated again after it has changed.
        break;
      }
    }
  }

  @Override
  public void removeViewAt(MapView parent, int index) {

    // The index refers to this map's list. An index past its end throws IndexOutOfBoundsException.
    List<WeakReference<View>> children = childrenOf(parent);
    WeakReference<View> viewRef = children.get(index);
    if (viewRef != null) {
      // Detaches an Overlay child; a marker is not a child of the map view.
      parent.removeView(viewRef.get());
      Overlay overlay = _overlaies.get(viewRef);
      if (overlay != null) {
        _overlaies.remove(viewRef);
        overlay.remove();
      }
      // The int argument selects List.remove(int), so later entries shift down by one.
      children.remove(index);
    }
  }

  @Override
  public String getName() {
    // Component name used on the JavaScript side.
    return "BaiduMap";
  }


  @ReactProp(name = "markerClickEnable")
  public void setMarkerClick(MapView view, final boolean enable) {

    BaiduMap map = view.getMap();

    // Removes the listener this manager last installed before adding a new one, so repeated
    // updates on the same map do not stack listeners.
    if (_markerClickListener != null) {
      map.removeMarkerClickListener(_markerClickListener);

    }

    // The listener returns the prop value as onMarkerClick's result.
    _markerClickListener = new BaiduMap.OnMarkerClickListener() {
      @Override
      public boolean onMarkerClick(com.baidu.mapapi.map.Marker marker) {
        return enable;
      }
    };

    map.setOnMarkerClickListener(_markerClickListener);
  }

  @ReactProp(name = "centerOf")
  public void setCenter(MapView view, ReadableMap center) {

    if (center != null) {
      // Both keys are required, otherwise the center stays as it was; mapToLatLng reads them as
      // strings, e.g. {latitude: "39.9", longitude: "116.4"}.
      if (center.hasKey("latitude") && center.hasKey("longitude")) {
        LatLng latLng = Utils.mapToLatLng(center);
        // move to pos immediately
        view.getMap().setMapStatus(
          MapStatusUpdateFactory.newLatLng(latLng)
        );
      }
    }
  }

  @ReactProp(name = "viewPadding")
  public void setViewPadding(MapView view, ReadableMap padding) {
    if (padding != null) {
      // All four keys are read with getInt; the SDK call takes them in left, top, right, bottom
      // order.
      int top = padding.getInt("top");
      int bottom = padding.getInt("bottom");
      int left = padding.getInt("left");
      int right = padding.getInt("right");

      view.getMap().setViewPadding(left, top, right, bottom);
    }
  }

  @ReactProp(name = "buildingsEnabled")
  public void setBuildingsEnable(MapView view, boolean enable) {
    view.getMap().setBuildingsEnabled(enable);
  }

  @ReactProp(name = "compassPosition")
  public void setCompassPosition(MapView view, ReadableMap position) {
    if (position != null) {
      // mapToPoint returns null if x or y is missing, and that null is passed to the map.
      Point point = Utils.mapToPoint(position);
      view.getMap().setCompassPosition(point);
    }
  }


  @ReactProp(name = "showScaleControl")
  public void setScaleControl(MapView view, boolean enable) {
    view.showScaleControl(enable);
  }

  @ReactProp(name = "showZoomControl")
  public void setZoomControl(MapView view, boolean enable) {
    view.showZoomControls(enable);
  }

  @ReactProp(name = "zoomControlPosition")
  public void setZoomControlPosition(MapView view, ReadableMap position) {
    if (position != null) {
      // Same conversion as the compass position, including the null result when a key is missing.
      Point point = Utils.mapToPoint(position);

      view.setZoomControlsPosition(point);
    }
  }
}
