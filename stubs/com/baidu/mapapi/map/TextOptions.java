// Stand-in for the Baidu map SDK (a map renderer, not served by any registry here).
package com.baidu.mapapi.map;

import android.graphics.Color;

import com.baidu.mapapi.model.LatLng;

public class TextOptions extends OverlayOptions {

  private LatLng _position;
  private String _text;
  private int _fontColor = Color.BLACK;
  private int _fontSize = 12;
  private int _bgColor = Color.TRANSPARENT;

  public TextOptions position(LatLng position) {
    _position = position;
    return this;
  }

  /**
   * A null text is kept in this stub, whereas the Baidu SDK's text throws IllegalArgumentException
   * for it.
   */
  public TextOptions text(String text) {
    _text = text;
    return this;
  }

  public TextOptions fontColor(int color) {
    _fontColor = color;
    return this;
  }

  public TextOptions fontSize(int size) {
    _fontSize = size;
    return this;
  }

  public TextOptions bgColor(int color) {
    _bgColor = color;
    return this;
  }

  public LatLng getPosition() {
    return _position;
  }

  public String getText() {
    return _text;
  }

  public int getFontColor() {
    return _fontColor;
  }

  public int getFontSize() {
    return _fontSize;
  }

  public int getBgColor() {
    return _bgColor;
  }
}
