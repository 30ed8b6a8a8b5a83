// Stand-in for the WeChat SDK, which is not served here; it hands requests to the WeChat app.
package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

/**
 * Makes the IWXAPI. Requests go to the WeChat app as an ACTION_SEND intent carrying their fields
 * under the EXTRA_ names; WeChat's answer comes back to the app's wxapi activities as an intent
 * with the EXTRA_RESP_ fields.
 */
public class WXAPIFactory {

  public static final String WECHAT_PACKAGE = "com.tencent.mm";
  public static final String EXTRA_APP_ID = "wx_app_id";
  public static final String EXTRA_SCENE = "wx_scene";
  public static final String EXTRA_TRANSACTION = "wx_transaction";
  public static final String EXTRA_TITLE = "wx_title";
  public static final String EXTRA_DESCRIPTION = "wx_description";
  public static final String EXTRA_TEXT = "wx_text";
  public static final String EXTRA_WEBPAGE_URL = "wx_webpage_url";
  public static final String EXTRA_THUMB = "wx_thumb";
  public static final String EXTRA_RESP_TYPE = "wx_resp_type";
  public static final String EXTRA_RESP_ERR_CODE = "wx_resp_err_code";
  public static final String EXTRA_RESP_ERR_STR = "wx_resp_err_str";

  public static IWXAPI createWXAPI(final Context context, final String appId) {
    return new IWXAPI() {

      @Override
      public boolean registerApp(String id) {
        // This only compares the id with the one given at creation, whereas the WeChat SDK's
        // registerApp also registers the app with WeChat.
        return id != null && id.equals(appId);
      }

      @Override
      public boolean sendReq(BaseReq req) {
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WECHAT_PACKAGE)
          .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
          .putExtra(EXTRA_APP_ID, appId)
          .putExtra(EXTRA_TRANSACTION, req.transaction);
        // No argument check is made here, whereas the WeChat SDK's sendReq returns false for a
        // request that fails its checkArgs.
        if (req instanceof SendMessageToWX.Req) {
          SendMessageToWX.Req send = (SendMessageToWX.Req) req;
          WXMediaMessage message = send.message;
          intent.putExtra(EXTRA_SCENE, send.scene)
            .putExtra(EXTRA_TITLE, message.title)
            .putExtra(EXTRA_DESCRIPTION, message.description)
            .putExtra(EXTRA_THUMB, message.thumbData);
          if (message.mediaObject instanceof WXTextObject) {
            intent.putExtra(EXTRA_TEXT, ((WXTextObject) message.mediaObject).text);
          } else if (message.mediaObject instanceof WXWebpageObject) {
            intent.putExtra(EXTRA_WEBPAGE_URL, ((WXWebpageObject) message.mediaObject).webpageUrl);
          }
        }
        return start(intent);
      }

      @Override
      public boolean openWXApp() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
        return intent != null && start(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
      }

      @Override
      public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(EXTRA_RESP_TYPE)) {
          return false;
        }
        BaseResp resp = new BaseResp(intent.getIntExtra(EXTRA_RESP_TYPE, 0));
        resp.errCode = intent.getIntExtra(EXTRA_RESP_ERR_CODE, 0);
        resp.errStr = intent.getStringExtra(EXTRA_RESP_ERR_STR);
        resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
        handler.onResp(resp);
        return true;
      }

      private boolean start(Intent intent) {
        try {
          context.startActivity(intent);
          return true;
        } catch (ActivityNotFoundException e) {
          return false;
        }
      }
    };
  }
}
