// Stand-in for the WeChat SDK, which is not served here; it hands requests to the WeChat app.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

  public String webpageUrl;
}
