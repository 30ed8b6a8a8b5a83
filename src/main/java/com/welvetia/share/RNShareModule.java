/*
 * Passes JS calls to a WeChat share helper and sends WeChat's replies back. registerApp has to run
 * first: it creates the WeChat API object, registers the app id with it and hands it to the
 * helper, and until then handleIntent does nothing. The most recently constructed module sits in a
 * static field so that code outside the bridge can route WeChat intents to it. onResp then turns
 * each response into a map sent as the "WeChat_Resp" event.
 */
package com.welvetia.share;

import android.content.Intent;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.welvetia.share.share.ShareInterface;
import com.welvetia.share.share.WeChatSceneType;
import com.welvetia.share.share.WeChatShare;

/**
 * Exposed to JS as "RNShare". The scene argument is the name of a WeChatSceneType. WeChat's
 * answers, handed in by the wxapi activities, reach JS as the device event "WeChat_Resp".
 */
public class RNShareModule extends ReactContextBaseJavaModule implements IWXAPIEventHandler {

  /** The live module, for the wxapi activities. */
  private static RNShareModule _module;

  private final ShareInterface _share;
  /**
   * Null until registerApp runs, and each later registerApp call replaces it.
   */
  private IWXAPI _api;

  public RNShareModule(ReactApplicationContext reactContext) {
    super(reactContext);
    _share = new WeChatShare(reactContext);
    // A module built later replaces this one as the static target, so intents go to the newest
    // instance.
    _module = this;
  }

  @Override
  public String getName() {
    return "RNShare";
  }

  @ReactMethod
  public void registerApp(String appId) {
    _api = WXAPIFactory.createWXAPI(getReactApplicationContext().getApplicationContext(), appId);
    _api.registerApp(appId);
    _share.registerApp(_api);
  }

  @ReactMethod
  public void shareUrl(String title, String content, String url, String thumbUrl, String scene) {
    // valueOf needs the exact name of a WeChatSceneType constant: any other string throws
    // IllegalArgumentException, and null throws NullPointerException.
    _share.shareUrl(title, content, url, thumbUrl, WeChatSceneType.valueOf(scene));
  }

  @ReactMethod
  public void shareText(String text, String scene) {
    _share.shareText(text, WeChatSceneType.valueOf(scene));
  }

  @ReactMethod
  public void openWX() {
    _share.openWX();
  }

  /** Nothing happens until JS has registered the app. */
  public static void handleIntent(Intent intent) {
    // Reading the static field once keeps the null checks and the call on the same module, even if
    // a new module replaces it in between.
    RNShareModule module = _module;
    if (module != null && module._api != null) {
      module._api.handleIntent(intent, module);
    }
  }

  /**
   * Requests from WeChat are ignored; only responses reach JS.
   */
  @Override
  public void onReq(BaseReq req) {
  }

  @Override
  public void onResp(BaseResp resp) {
    WritableMap map = Arguments.createMap();
    // type is the response kind reported by the SDK. errCode, errStr and transaction are copied as
    // they are.
    map.putInt("type", resp.getType());
    map.putInt("errCode", resp.errCode);
    map.putString("errStr", resp.errStr);
    map.putString("transaction", resp.transaction);
    getReactApplicationContext()
      .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
      .emit("WeChat_Resp", map);
  }
}
