/*
 * Builds share requests and sends them through the IWXAPI handle given to registerApp. shareUrl
 * wraps a link with a title, a description and an optional thumbnail, then shrinks the thumbnail
 * to fit 32 KB of pixel data. The thumbnail comes from an http address through getBitmap or from a
 * local file. shareText wraps plain text instead. Both map the scene enum to a number and stamp
 * the request with the current time as its transaction. registerApp must run before shareUrl,
 * shareText or openWX, since each of them dereferences api.
 */
package com.welvetia.share.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class WeChatShare implements ShareInterface {

    /**
     * Upper bound on the thumbnail's decoded pixel bytes (Bitmap.getByteCount), not on its
     * compressed file size.
     */
    private final int MAX_SIZE_THUMBNAIL_BYTE = 32 * 1024;

    /**
     * Set only by registerApp and null until then.
     */
    private IWXAPI api;
    private Context context;

    public WeChatShare(Context context) {
        this.context = context;
    }

    @Override
    public void registerApp(IWXAPI api) {
        this.api = api;
    }

    @Override
    public void shareUrl(String title, String content, String url, String thumbUrl, WeChatSceneType type) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
        mediaMessage.title = title;
        mediaMessage.description = content;
        if (thumbUrl != null) {
            Bitmap bitmap = null;
            if (thumbUrl.startsWith("http") || thumbUrl.startsWith("Http")) {
                bitmap = getBitmap(thumbUrl);
            } else {
                File file = new File(thumbUrl);
                // A missing file leaves bitmap null, so the message goes out without a thumbnail.
                if (file.exists()) {
                    bitmap = BitmapFactory.decodeFile(thumbUrl);
                }
            }
            if (bitmap != null) {
                if (bitmap.getByteCount() > MAX_SIZE_THUMBNAIL_BYTE) {
                    // Dividing both sides by the square root of the byte ratio divides the pixel
                    // count, and so the byte count, by the ratio itself. For example, a 200x200
                    // ARGB_8888 bitmap is 160000 bytes, giving ratio 4.88 and scale 2.21, so it
                    // becomes 90x90 at 32400 bytes, under the 32768 limit.
                    double scale = Math.sqrt(bitmap.getByteCount() * 1.0 / MAX_SIZE_THUMBNAIL_BYTE);
                    bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() / scale),
                            (int) (bitmap.getHeight() / scale), true);
                }
                mediaMessage.setThumbImage(bitmap);
            }
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = mediaMessage;
        // SESSION gives 0 and TIMELINE gives 1; FAVORITE or a null type falls through to 2.
        if (type == WeChatSceneType.SESSION) {
            req.scene = 0;
        } else if (type == WeChatSceneType.TIMELINE){
            req.scene = 1;
        } else {
            req.scene = 2;
        }
        // The millisecond timestamp serves as the transaction id, so two calls in the same
        // millisecond get the same id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        api.sendReq(req);
    }

    @Override
    public void shareText(String text, WeChatSceneType sceneType) {
        WXTextObject textObject = new WXTextObject();
        textObject.text = text;
        WXMediaMessage msg = new WXMediaMessage();
        // The text goes into both the text object and the description.
        msg.mediaObject = textObject;
        msg.description = text;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        if (sceneType == WeChatSceneType.SESSION) {
            req.scene = 0;
        } else if (sceneType == WeChatSceneType.TIMELINE){
            req.scene = 1;
        } else {
            req.scene = 2;
        }
        req.transaction = String.valueOf(System.currentTimeMillis());
        api.sendReq(req);
    }

    @Override
    public void openWX() {
        api.openWXApp();
    }


    /**
     * Downloads and decodes an image. It returns null on any exception, including a non-HTTP URL
     * failing the HttpURLConnection cast, and also when decodeStream cannot decode the data.
     */
    public Bitmap getBitmap(String urlString) {
        Bitmap bitmap = null;
        try {
            URL url = new URL(urlString);
            URLConnection conn = url.openConnection();
            HttpURLConnection httpConn = (HttpURLConnection)conn;
            // BufferedInputStream throws on a size of zero or less, so the reported length is used
            // as the buffer size only when it is positive.
            int length = httpConn.getContentLength();
            conn.connect();
            InputStream is = conn.getInputStream();
            // content length is -1 when the server does not report it
            BufferedInputStream bis = length > 0 ? new BufferedInputStream(is, length) : new BufferedInputStream(is);
            bitmap = BitmapFactory.decodeStream(bis);
            bis.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
