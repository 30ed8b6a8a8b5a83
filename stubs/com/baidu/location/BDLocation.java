// Stand-in for the Baidu location SDK (a location device, not served by any registry here).
package com.baidu.location;

/** One position fix, as the client hands it to its listeners. */
public class BDLocation {

  private final double _latitude;
  private final double _longitude;

  public BDLocation(double latitude, double longitude) {
    _latitude = latitude;
    _longitude = longitude;
  }

  public double getLatitude() {
    return _latitude;
  }

  public double getLongitude() {
    return _longitude;
  }
}
