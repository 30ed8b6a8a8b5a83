// Stand-in for the Baidu map SDK (a map renderer, not served by any registry here).
package com.baidu.mapapi.map;

/** A point of interest that the renderer reports as tapped. */
public class MapPoi {
}
