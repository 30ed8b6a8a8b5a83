// Stand-in for the Baidu location SDK (a location device, not served by any registry here).
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Gives its listeners the device's position. start() takes Android's last known location, from
 * GPS when the option opens it and from the network otherwise; no fix, no call.
 */
public class LocationClient {

  private final Context _context;
  private final List<BDLocationListener> _listeners = new CopyOnWriteArrayList<>();
  private LocationClientOption _option = new LocationClientOption();
  private boolean _started;

  public LocationClient(Context context) {
    _context = context;
  }

  public void setLocOption(LocationClientOption option) {
    _option = option;
  }

  public void registerLocationListener(BDLocationListener listener) {
    _listeners.add(listener);
  }

  public void start() {
    _started = true;
    LocationManager manager = (LocationManager) _context.getSystemService(Context.LOCATION_SERVICE);
    String provider = _option.isOpenGps() ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
    Location location = manager.getLastKnownLocation(provider);
    if (location != null) {
      BDLocation fix = new BDLocation(location.getLatitude(), location.getLongitude());
      for (BDLocationListener listener : _listeners) {
        listener.onReceiveLocation(fix);
      }
    }
  }

  public void stop() {
    _started = false;
  }

  public boolean isStarted() {
    return _started;
  }
}
