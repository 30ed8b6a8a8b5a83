// Stand-in for the Baidu map SDK (a map renderer, not served by any registry here).
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

  /** The SDK loads its native engine here; the stand-in has none to load. */
  public static void initialize(Context context) {
  }
}
