// Stand-in for the Baidu map SDK (a map renderer, not served by any registry here).
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.graphics.Rect;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The map behind a MapView: its overlays, listeners, settings and status. Touches and the end of
 * loading come from the renderer, which calls the listeners kept here.
 */
public class BaiduMap {

  public interface OnMapStatusChangeListener {
    void onMapStatusChangeStart(MapStatus status);

    void onMapStatusChange(MapStatus status);

    void onMapStatusChangeFinish(MapStatus status);
  }

  public interface OnMapLoadedCallback {
    void onMapLoaded();
  }

  public interface OnMapClickListener {
    void onMapClick(LatLng latLng);

    boolean onMapPoiClick(MapPoi poi);
  }

  public interface OnMapDoubleClickListener {
    void onMapDoubleClick(LatLng latLng);
  }

  public interface OnMarkerClickListener {
    boolean onMarkerClick(Marker marker);
  }

  // Markers may be added from a download thread.
  private final List<Overlay> _overlays = new CopyOnWriteArrayList<>();
  private final List<OnMarkerClickListener> _markerClickListeners = new CopyOnWriteArrayList<>();
  private OnMapStatusChangeListener _statusListener;
  private OnMapLoadedCallback _loadedCallback;
  private OnMapClickListener _clickListener;
  private OnMapDoubleClickListener _doubleClickListener;
  private final Rect _viewPadding = new Rect();
  private boolean _buildingsEnabled = true;
  private Point _compassPosition;
  private MapStatus _status = new MapStatus(new LatLng(39.915, 116.404), 12, new WinRound());

  public Overlay addOverlay(OverlayOptions options) {
    Overlay overlay = options.newOverlay(this);
    _overlays.add(overlay);
    return overlay;
  }

  void removeOverlay(Overlay overlay) {
    _overlays.remove(overlay);
  }

  public List<Overlay> getOverlays() {
    return new ArrayList<>(_overlays);
  }

  public void clear() {
    _overlays.clear();
  }

  /** Moves the target, telling the status listener of the start, the change and the end. */
  public void setMapStatus(MapStatusUpdate update) {
    OnMapStatusChangeListener listener = _statusListener;
    if (listener != null) {
      listener.onMapStatusChangeStart(_status);
    }
    // Only the update's target is applied here; zoom and window stay as they were. The Baidu SDK
    // also applies zoom changes carried by the update.
    _status = new MapStatus(update.target, _status.zoom, _status.winRound);
    if (listener != null) {
      listener.onMapStatusChange(_status);
      listener.onMapStatusChangeFinish(_status);
    }
  }

  public MapStatus getMapStatus() {
    return _status;
  }

  /** Called by the MapView when its size changes. */
  void setWindow(int width, int height) {
    WinRound round = new WinRound();
    round.right = width;
    round.bottom = height;
    _status = new MapStatus(_status.target, _status.zoom, round);
  }

  public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
    _statusListener = listener;
  }

  public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
    _loadedCallback = callback;
  }

  public OnMapLoadedCallback getOnMapLoadedCallback() {
    return _loadedCallback;
  }

  public void setOnMapClickListener(OnMapClickListener listener) {
    _clickListener = listener;
  }

  public OnMapClickListener getOnMapClickListener() {
    return _clickListener;
  }

  public void setOnMapDoubleClickListener(OnMapDoubleClickListener listener) {
    _doubleClickListener = listener;
  }

  public OnMapDoubleClickListener getOnMapDoubleClickListener() {
    return _doubleClickListener;
  }

  public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    _markerClickListeners.add(listener);
  }

  public void removeMarkerClickListener(OnMarkerClickListener listener) {
    _markerClickListeners.remove(listener);
  }

  public List<OnMarkerClickListener> getMarkerClickListeners() {
    return new ArrayList<>(_markerClickListeners);
  }

  public void setViewPadding(int left, int top, int right, int bottom) {
    _viewPadding.set(left, top, right, bottom);
  }

  public Rect getViewPadding() {
    return new Rect(_viewPadding);
  }

  public void setBuildingsEnabled(boolean enabled) {
    _buildingsEnabled = enabled;
  }

  public boolean isBuildingsEnabled() {
    return _buildingsEnabled;
  }

  public void setCompassPosition(Point point) {
    _compassPosition = point;
  }

  public Point getCompassPosition() {
    return _compassPosition;
  }
}
