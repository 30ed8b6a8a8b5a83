/*
 * Hands React Native a new RNMenucontrolModule, built on the given context, each time modules are
 * asked for. MainApplication's host lists this package, and the test bridge finds its module by
 * name.
 */
package com.welvetia.menucontrol;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Registers the RNMenucontrol module with React Native; it has no view managers.
 */
public class RNMenucontrolPackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    return Arrays.<NativeModule>asList(
      new RNMenucontrolModule(reactContext)
    );
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    // An empty list means this package adds nothing to the view managers StartTest expects.
    return Collections.emptyList();
  }
}
