// Stand-in for the WeChat SDK, which is not served here; it hands requests to the WeChat app.
package com.tencent.mm.sdk.modelbase;

/** WeChat's answer to a request. */
public class BaseResp {

  public int errCode;
  public String errStr;
  public String transaction;
  private final int _type;

  public BaseResp(int type) {
    _type = type;
  }

  public int getType() {
    return _type;
  }
}
