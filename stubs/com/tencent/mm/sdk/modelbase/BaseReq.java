// Stand-in for the WeChat SDK, which is not served here; it hands requests to the WeChat app.
package com.tencent.mm.sdk.modelbase;

/** A request to WeChat; the transaction comes back in WeChat's answer. */
public class BaseReq {

  public String transaction;
}
