// Stand-in for the Baidu map SDK (a map renderer, not served by any registry here).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** A move of the map; made by MapStatusUpdateFactory. */
public class MapStatusUpdate {

  final LatLng target;

  MapStatusUpdate(LatLng target) {
    this.target = target;
  }
}
