/*
 * React Native event that carries a map callback to JavaScript. dispatch packs the view tag, a
 * type string naming the callback and the data map into one payload and always sends it under the
 * "topChange" name.
 */
package com.welvetia.baidumap;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class MapEvent extends Event {

  protected String _type;
  protected Object _data;

  public MapEvent(int viewTag, String type, Object data) {
    super(viewTag);
    _type = type;
    _data = data;
  }

  @Override
  public void dispatch(RCTEventEmitter rctEventEmitter) {

    WritableMap map = Arguments.createMap();
    map.putInt("tag", this.getViewTag());
    map.putString("type", _type);
    // Any non-null _data that is not a WritableMap fails this cast with ClassCastException.
    map.putMap("data", (WritableMap) _data);


    rctEventEmitter.receiveEvent(this.getViewTag(), this.getEventName(), map);
  }

  @Override
  public String getEventName() {
    return "topChange";
  }
}
