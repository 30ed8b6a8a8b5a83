// Stand-in for the WeChat SDK, which is not served here; it hands requests to the WeChat app.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendMessageToWX {

  /** Sends a message to a scene: 0 a chat, 1 the timeline, 2 favourites. */
  public static class Req extends BaseReq {

    public WXMediaMessage message;
    public int scene;
  }
}
