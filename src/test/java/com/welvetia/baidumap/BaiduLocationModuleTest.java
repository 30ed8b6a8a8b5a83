/*
 * Tests BaiduLocationModule and its options mapping under Robolectric. Fake fixes are put on the
 * system LocationManager before the module starts. The module is looked up through the test
 * Bridge, and each location it reports shows up as an "onLocationReceived" device event. The
 * second test builds a LocationClientOption straight from maps to check that given keys are
 * applied and that missing keys keep what a new option object has.
 */
package com.welvetia.baidumap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;

import com.baidu.location.LocationClientOption;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;
import com.norsarex.yth.Bridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaiduLocationModuleTest {

  private static Location fix(String provider, double latitude, double longitude) {
    Location location = new Location(provider);
    location.setLatitude(latitude);
    location.setLongitude(longitude);
    // Gives the fix a current timestamp instead of the default of zero.
    location.setTime(System.currentTimeMillis());
    return location;
  }

  @Test
  public void startSendsTheDeviceLocationToJsAndStopStopsTheClient() throws Exception {
    LocationManager locationManager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
    // The providers get different points, GPS 31.2, 121.5 and network 30.1, 120.2, so each
    // reported point shows which provider it came from.
    shadowOf(locationManager).simulateLocation(fix(LocationManager.GPS_PROVIDER, 31.2, 121.5));
    shadowOf(locationManager).simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 30.1, 120.2));
    Bridge bridge = new Bridge();
    BaiduLocationModule module = bridge.module("BaiduLocation");

    // The first call creates the client, registers the module as its listener and starts with GPS
    // on, so the GPS point is expected.
    module.startLocation(JavaOnlyMap.of("openGps", true, "scanSpan", 1000, "coorType", "bd09ll",
      "mLocationMode", "Hight_Accuracy"));
    // The second call reuses the same client with GPS off and starts it again, so the network
    // point, latitude 30.1, is expected.
    module.startLocation(JavaOnlyMap.of("openGps", false));
    List<Object> received = bridge.deviceEvents("onLocationReceived");
    // One event per start call: the GPS point first, then the network point.
    assertEquals(2, received.size());
    assertEquals(31.2, ((ReadableMap) received.get(0)).getDouble("latitude"), 0);
    assertEquals(121.5, ((ReadableMap) received.get(0)).getDouble("longitude"), 0);
    assertEquals(30.1, ((ReadableMap) received.get(1)).getDouble("latitude"), 0);

    // _client is package-private, so a test in the same package can check the client directly.
    assertTrue(module._client.isStarted());
    module.stopLocation();
    assertFalse(module._client.isStarted());
  }

  @Test
  public void optionsAreAppliedOnlyWhenGiven() {
    LocationClientOption given = Utils.readableMapToLocationClientOption(JavaOnlyMap.of("openGps", true,
      "scanSpan", 1000, "coorType", "bd09ll", "mLocationMode", "Battery_Saving"));
    assertTrue(given.isOpenGps());
    assertEquals(1000, given.getScanSpan());
    assertEquals("bd09ll", given.getCoorType());
    // The mode string must match the name of a LocationMode constant exactly.
    assertEquals(LocationClientOption.LocationMode.Battery_Saving, given.getLocationMode());

    // With an empty map, every checked option must equal what a new LocationClientOption has.
    LocationClientOption absent = Utils.readableMapToLocationClientOption(new JavaOnlyMap());
    LocationClientOption defaults = new LocationClientOption();
    assertEquals(defaults.isOpenGps(), absent.isOpenGps());
    assertEquals(defaults.getCoorType(), absent.getCoorType());
    assertEquals(defaults.getLocationMode(), absent.getLocationMode());
  }
}
