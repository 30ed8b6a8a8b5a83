// Stand-in for the WeChat SDK, which is not served here; it hands requests to the WeChat app.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
  boolean registerApp(String appId);

  boolean sendReq(BaseReq req);

  boolean openWXApp();

  boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
