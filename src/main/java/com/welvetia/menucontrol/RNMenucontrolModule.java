/*
 * Registers a React Native native module named "RNMenucontrol" that exposes no methods and keeps a
 * reference to the application context.
 */
package com.welvetia.menucontrol;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class RNMenucontrolModule extends ReactContextBaseJavaModule {

  private final ReactApplicationContext reactContext;

  public RNMenucontrolModule(ReactApplicationContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;
  }

  @Override
  public String getName() {
    return "RNMenucontrol";
  }
}
