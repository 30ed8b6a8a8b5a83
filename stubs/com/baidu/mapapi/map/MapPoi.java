// Stand-in for the Baidu map SDK (a map renderer, not served by any registry here).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** A point of interest that the renderer reports as tapped. */
public class MapPoi {

  public String name;
  public LatLng position;
}
