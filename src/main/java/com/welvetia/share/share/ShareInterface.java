/*
 * Declares the sharing contract: receive an IWXAPI handle via registerApp, then share a link or
 * text to a scene, or call openWX.
 */
package com.welvetia.share.share;

import com.tencent.mm.sdk.openapi.IWXAPI;

public interface ShareInterface {
    public void registerApp(IWXAPI api);
    public void shareUrl(String title, String content, String url, String thumbUrl, WeChatSceneType type);
    public void shareText(String text, WeChatSceneType sceneType);
    public void openWX();
}
