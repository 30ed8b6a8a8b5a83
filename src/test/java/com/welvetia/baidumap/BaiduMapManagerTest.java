/*
 * Drives the BaiduMap view manager and its Overlay, TextMarker and ImageMarker child managers
 * through the test Bridge, with native graphics so that bitmaps are real. Props given to
 * createView must reach the map's status, padding, controls and listeners. Map callbacks must
 * reach JS as view events whose payload carries type, tag and data. Child views become map
 * overlays and leave the map with them. Icons come from a real PNG loaded three ways, one over a
 * loopback http server that reports back later, so the tests poll the main looper until the
 * overlays appear.
 */
package com.welvetia.baidumap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.norsarex.yth.Bridge;
import com.norsarex.yth.Fixtures;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaiduMapManagerTest {

  /**
   * Gives each test a fresh directory for the icon file.
   */
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private Bridge bridge;
  private BaiduMapManager manager;

  /**
   * A new Bridge per test keeps one test's viewEvents out of the next.
   */
  @Before
  public void setUp() throws Exception {
    bridge = new Bridge();
    manager = bridge.viewManager("BaiduMap");
  }

  /**
   * Latitude and longitude go in as strings, the form these tests use for every latlng prop.
   */
  private static JavaOnlyMap latlng(String latitude, String longitude) {
    return JavaOnlyMap.of("latitude", latitude, "longitude", longitude);
  }

  private List<String> eventTypes() {
    List<String> types = new ArrayList<>();
    for (ReadableMap event : bridge.viewEvents) {
      types.add(event.getString("type"));
    }
    return types;
  }

  @Test
  public void propsReachTheMapAndItsCallbacksReachJs() {
    // Tag 7 comes back as tag in every view event's payload.
    MapView view = bridge.createView(manager, 7,
      "centerOf", latlng("31.2", "121.5"),
      "viewPadding", JavaOnlyMap.of("top", 1, "bottom", 2, "left", 3, "right", 4),
      "buildingsEnabled", false,
      "compassPosition", JavaOnlyMap.of("x", 10, "y", 20),
      "showScaleControl", false,
      "showZoomControl", false,
      "zoomControlPosition", JavaOnlyMap.of("x", 30, "y", 40));
    BaiduMap map = view.getMap();

    assertEquals(121.5, map.getMapStatus().target.longitude, 0);
    // Setting centerOf moves the map and fires three status callbacks, each sent to JS as a view
    // event in this order.
    assertEquals(Arrays.asList("onMapStatusChangeStart", "onMapStatusChange", "onMapStatusChangeFinish"), eventTypes());
    ReadableMap finish = bridge.viewEvents.get(2);
    assertEquals(7, finish.getInt("tag"));
    ReadableMap status = finish.getMap("data");
    assertEquals(31.2, status.getMap("target").getDouble("latitude"), 0);
    // The payload's zoom must equal the map's current zoom, whatever the default is.
    assertEquals(map.getMapStatus().zoom, status.getDouble("zoom"), 0);
    // Only the presence of one key inside each of bound and winRound is checked.
    assertTrue(status.getMap("bound").hasKey("northeast") && status.getMap("winRound").hasKey("right"));

    // viewPadding sets top 1, bottom 2, left 3 and right 4. Rect takes left, top, right, bottom,
    // hence (3, 1, 4, 2).
    assertEquals(new Rect(3, 1, 4, 2), map.getViewPadding());
    assertFalse(map.isBuildingsEnabled());
    assertEquals(new Point(10, 20), map.getCompassPosition());
    // The scale control is expected as the map view's first child and the zoom controls as its
    // second.
    View scaleControl = view.getChildAt(0);
    View zoomControls = view.getChildAt(1);
    assertEquals(View.GONE, scaleControl.getVisibility());
    assertEquals(View.GONE, zoomControls.getVisibility());
    // zoomControlPosition x 30, y 40 becomes the zoom controls' own x and y.
    assertEquals(30, zoomControls.getX(), 0);
    assertEquals(40, zoomControls.getY(), 0);

    // Cleared so that the indexes below count only these three callbacks.
    bridge.viewEvents.clear();
    map.getOnMapClickListener().onMapClick(new LatLng(30.5, 120.5));
    map.getOnMapDoubleClickListener().onMapDoubleClick(new LatLng(30.5, 120.5));
    map.getOnMapLoadedCallback().onMapLoaded();
    assertEquals(Arrays.asList("onMapClick", "onMapDoubleClick", "onMapLoaded"), eventTypes());
    assertEquals(120.5, bridge.viewEvents.get(0).getMap("data").getDouble("longitude"), 0);
    // A double click sends null data, while a single click carries the clicked point.
    assertTrue(bridge.viewEvents.get(1).isNull("data"));
  }

  @Test
  public void centerWithoutLongitudeIsIgnoredAndMarkerClicksFollowTheirProp() {
    MapView view = bridge.createView(manager, 8, "markerClickEnable", true);
    BaiduMap map = view.getMap();
    LatLng center = map.getMapStatus().target;
    // A centerOf without longitude must change nothing: the target stays the same object and no
    // status events fire.
    manager.updateProperties(view, new ReactStylesDiffMap(JavaOnlyMap.of("centerOf", JavaOnlyMap.of("latitude", "1"))));
    assertSame(center, map.getMapStatus().target);
    assertTrue(bridge.viewEvents.isEmpty());

    Marker marker = (Marker) map.addOverlay(new MarkerOptions());
    // The marker listener returns whatever markerClickEnable says, so true here means the click is
    // consumed.
    assertTrue(map.getMarkerClickListeners().get(0).onMarkerClick(marker));
    manager.updateProperties(view, new ReactStylesDiffMap(JavaOnlyMap.of("markerClickEnable", false)));
    // Turning the prop off must not add a second listener; the single existing one now returns
    // false.
    assertEquals(1, map.getMarkerClickListeners().size());
    assertFalse(map.getMarkerClickListeners().get(0).onMarkerClick(marker));
  }

  @Test
  public void childrenBecomeOverlaysAndAreTakenOff() throws Exception {
    // A 16 by 12 solid red PNG; its width of 16 is what each marker's icon is checked against
    // below.
    File icon = Fixtures.png(folder.getRoot(), "icon.png", 16, 12, Color.RED, false);
    HttpServer server = Fixtures.serve(icon);
    try {
      MapView view = bridge.createView(manager, 9);
      BaiduMap map = view.getMap();
      OverlayView overlayView = bridge.createView(bridge.viewManager("Overlay"), 10, "latlng", latlng("30", "120"));
      // Setting latlng to null keeps the earlier position, so the longitude is still 120.
      bridge.viewManager("Overlay").updateProperties(overlayView, new ReactStylesDiffMap(JavaOnlyMap.of("latlng", null)));
      assertEquals(120, overlayView.getLatLng().longitude, 0);
      View text = bridge.createView(bridge.viewManager("TextMarker"), 11, "latlng", latlng("30.1", "120.1"),
        "text", "Hi", "fontColor", "#FF0000", "bgColor", "#00FF00", "fontSize", 14);
      // The same icon is reached three ways: a file url, a bare path and an http url from the
      // loopback server.
      View fileIcon = bridge.createView(bridge.viewManager("ImageMarker"), 12, "latlng", latlng("30.2", "120.2"),
        "url", "file://" + icon.getPath());
      View pathIcon = bridge.createView(bridge.viewManager("ImageMarker"), 13, "latlng", latlng("30.3", "120.3"),
        "url", icon.getPath());
      View httpIcon = bridge.createView(bridge.viewManager("ImageMarker"), 14, "latlng", latlng("30.4", "120.4"),
        "url", Fixtures.url(server, icon));
      manager.addView(view, overlayView, 0);
      manager.addView(view, text, 1);
      manager.addView(view, fileIcon, 2);
      manager.addView(view, pathIcon, 3);
      manager.addView(view, httpIcon, 4);
      // Five children are added but only the text marker and the three image markers become
      // overlays, so this waits for four. It polls up to 100 times at 50 ms, about five seconds,
      // idling the main looper each round so that late icon results are applied.
      for (int wait = 0; wait < 100 && map.getOverlays().size() < 4; wait++) {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
      }

      // The plain Overlay view stays an ordinary child of the map view and adds no overlay.
      assertSame(overlayView, view.getChildAt(0));
      List<Overlay> overlays = map.getOverlays();
      assertEquals(4, overlays.size());
      // Overlays are listed in the order their children were added, so index 0 is the text marker.
      TextOptions label = (TextOptions) overlays.get(0).getOptions();
      assertEquals("Hi", label.getText());
      // "#FF0000" and "#00FF00" parse to Color.RED and Color.GREEN.
      assertEquals(Color.RED, label.getFontColor());
      assertEquals(Color.GREEN, label.getBgColor());
      assertEquals(14, label.getFontSize());
      assertEquals(30.1, label.getPosition().latitude, 0);
      for (int i = 1; i < 4; i++) {
        MarkerOptions marker = (MarkerOptions) overlays.get(i).getOptions();
        // Each marker's z-index is expected to equal the index its child was added at (2, 3 and
        // 4). The latitudes were chosen as 30 plus a tenth of that index, so 30 + 2 / 10.0 = 30.2
        // ties each overlay to its child.
        assertEquals(30 + marker.getZIndex() / 10.0, marker.getPosition().latitude, 1e-9);
        // A width of 16 shows the icon was loaded at full size from the fixture, whichever way it
        // was fetched.
        assertEquals(16, marker.getIcon().getBitmap().getWidth());
      }

      // In the order the children were added, index 1 is the text marker, and its overlay must
      // leave the map.
      manager.removeViewAt(view, 1);
      assertFalse(map.getOverlays().contains(overlays.get(0)));
      manager.removeView(view, pathIcon);
      // Removing the path-icon marker leaves two overlays, the file-url marker and the http
      // marker.
      assertEquals(2, map.getOverlays().size());
      manager.removeAllViews(view);
      assertTrue(map.getOverlays().isEmpty());

      manager.addView(view, text, 0);
      // The clear command, looked up by name, empties the map's overlays even though a child is
      // still attached.
      manager.receiveCommand(view, manager.getCommandsMap().get("clear"), null);
      assertTrue(map.getOverlays().isEmpty());

      // A marker taken off while its icon downloads never reaches the map.
      manager.addView(view, httpIcon, 1);
      manager.removeView(view, httpIcon);
      // Waits until the download posts its result to the main looper, which stops it being idle,
      // for at most about five seconds. The idle call below then runs that result before the
      // check.
      for (int wait = 0; wait < 100 && shadowOf(Looper.getMainLooper()).isIdle(); wait++) {
        Thread.sleep(50);
      }
      shadowOf(Looper.getMainLooper()).idle();
      assertTrue(map.getOverlays().isEmpty());
    } finally {
      // Stopping with no delay frees the port even when an assertion above failed.
      server.stop(0);
    }
  }

  @Test
  public void removeViewAtFollowsEachMapsChildOrder() {
    MapView first = bridge.createView(manager, 20);
    MapView second = bridge.createView(manager, 21);
    View overlayView = bridge.createView(bridge.viewManager("Overlay"), 22, "latlng", latlng("30", "120"));
    View[] labels = new View[3];
    for (int i = 0; i < labels.length; i++) {
      labels[i] = bridge.createView(bridge.viewManager("TextMarker"), 23 + i, "latlng", latlng("30", "120"), "text", "L" + i);
    }
    manager.addView(first, labels[0], 0);
    manager.addView(first, labels[1], 1);
    // Adding at index 1 pushes labels[1] to index 2, so first holds labels[0], overlayView,
    // labels[1].
    manager.addView(first, overlayView, 1);
    manager.addView(second, labels[2], 0);

    // Index 0 of second is labels[2]; removing it must leave first's two overlays alone.
    manager.removeViewAt(second, 0);
    assertEquals(2, first.getMap().getOverlays().size());
    assertTrue(second.getMap().getOverlays().isEmpty());
    // Index 1 of first is now overlayView, which added no overlay, so only the child list changes.
    manager.removeViewAt(first, 1);
    assertEquals(-1, first.indexOfChild(overlayView));
    manager.removeView(first, labels[0]);
    // Once labels[0] is removed by reference, labels[1] sits at index 0, and removing it leaves
    // first without overlays.
    manager.removeViewAt(first, 0);
    assertTrue(first.getMap().getOverlays().isEmpty());
  }
}
