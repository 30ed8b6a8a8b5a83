// Stand-in for the Baidu map SDK (a map renderer, not served by any registry here).
package com.baidu.mapapi.map;

/** The map's window on screen, in pixels. */
public class WinRound {

  public int left;
  public int top;
  public int right;
  public int bottom;
}
