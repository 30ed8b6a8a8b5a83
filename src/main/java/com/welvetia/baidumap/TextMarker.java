/*
 * Holds a text marker's props: the text, font and background colors as strings, and the font size.
 * BaiduMapManager copies them into TextOptions when the marker is added, skipping null or empty
 * colors and any size of zero or less.
 */
package com.welvetia.baidumap;

import android.content.Context;

public class TextMarker extends Marker {

  private String _text;
  private String _fontColor;
  private String _bgColor;
  private int _fontSize;

  public TextMarker(Context context) {
    super(context);
  }

  public void setBgColor(String color) {
    _bgColor = color;
  }

  public String getBgColor() {
    return _bgColor;
  }

  public String getFontColor() {
    return _fontColor;
  }

  public void setFontColor(String color) {
    _fontColor = color;
  }

  public int getFontSize() {
    return _fontSize;
  }

  public void setFontSize(int size) {
    _fontSize = size;
  }

  public void setText(String text) {
    _text = text;
  }

  public String getText() {
    return _text;
  }
}
