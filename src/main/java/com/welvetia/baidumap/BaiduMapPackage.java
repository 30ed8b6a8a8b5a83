/*
 * Registers the library with React Native: one location native module and four view managers, for
 * the map, overlays and the two marker kinds. createViewManagers initializes the Baidu SDK with
 * the application context before it returns the managers.
 */
package com.welvetia.baidumap;

import com.baidu.mapapi.SDKInitializer;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.List;

public class BaiduMapPackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    return Arrays.<NativeModule>asList(
      new BaiduLocationModule(reactContext)
    );
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    init(reactContext);

    return
      Arrays.<ViewManager>asList(
        new BaiduMapManager(),
        new OverlayViewManager(),
        new TextMarkerManager(),
        new ImageMarkerManager()
      );
  }

  /**
   * Runs on every createViewManagers call, just before the managers are built.
   */
  protected void init(ReactApplicationContext context) {

    SDKInitializer.initialize(context.getApplicationContext());
  }
}
