package com.welvetia.baidumap;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

/**
 * Exposed to JavaScript as "BaiduLocation". Each location the client gives is sent to JS as the
 * device event "onLocationReceived", with latitude and longitude.
 */
public class BaiduLocationModule extends ReactContextBaseJavaModule implements BDLocationListener {

  /** Made on the first startLocation and kept, with this module as its one listener. */
  LocationClient _client;

  public BaiduLocationModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "BaiduLocation";
  }

  @ReactMethod
  public void startLocation(ReadableMap options) {
    if (_client == null) {
      _client = new LocationClient(getReactApplicationContext().getApplicationContext());
      _client.registerLocationListener(this);
    }
    _client.setLocOption(Utils.readableMapToLocationClientOption(options));
    _client.start();
  }

  @ReactMethod
  public void stopLocation() {
    if (_client != null) {
      _client.stop();
    }
  }

  @Override
  public void onReceiveLocation(BDLocation location) {
    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
    getReactApplicationContext()
      .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
      .emit("onLocationReceived", Utils.latlngToMap(latLng));
  }
}
