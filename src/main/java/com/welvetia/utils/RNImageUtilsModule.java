/*
 * Exposes image helpers to React Native JavaScript as the module "RNImageUtils". compressImage
 * runs ImageUtil.compressImage on each listed path and reports every outcome as a device event,
 * not a return value. getImageSize reads only an image's dimensions, from an http address or a
 * local file, and resolves them through a promise. composeImg draws image and text elements over a
 * background bitmap, writes the result as a JPEG in the cache directory and resolves its path.
 * getConstants hands the three event names to JavaScript so listeners can match what emit sends.
 */
package com.welvetia.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class RNImageUtilsModule extends ReactContextBaseJavaModule {

    /**
     * Each event name is also its own value in getConstants, so JavaScript reads the same strings
     * that emit uses.
     */
    public final String EVENT_COMPRESS_START = "EVENT_COMPRESS_START";
    public final String EVENT_COMPRESS_SUCCESS = "EVENT_COMPRESS_SUCCESS";
    public final String EVENT_COMPRESS_ERROR = "EVENT_COMPRESS_ERROR";


    private final ReactApplicationContext mContext;

    public RNImageUtilsModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.mContext = reactContext;
    }

    @Override
    public @Nullable Map<String, Object> getConstants() {
        Map<String, Object> constants = new HashMap<>();
        constants.put(EVENT_COMPRESS_START, "EVENT_COMPRESS_START");
        constants.put(EVENT_COMPRESS_SUCCESS, "EVENT_COMPRESS_SUCCESS");
        constants.put(EVENT_COMPRESS_ERROR, "EVENT_COMPRESS_ERROR");
        return constants;
    }

    /**
     * Sends an event through the JS device event emitter; if getJSModule returns null, the event
     * is dropped without notice.
     */
    public void emit(String eventName, @Nullable Object data) {
        DeviceEventManagerModule.RCTDeviceEventEmitter jsModule =
                this.mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
        if(jsModule != null){
            jsModule.emit(eventName, data);
        }
    }

    /**
     * Reads the optional reqWidth, reqHeight and ignoreBy, then handles each path in photos in
     * order, emitting one success or error event per path. A null map, or missing or empty photos,
     * does nothing and emits nothing.
     */
    @ReactMethod
    public void compressImage(ReadableMap params) {
        if(params == null) {
            return;
        }
        //默认最大宽度1920，最大高度1080
        Integer reqWidth = 1920;
        Integer reqHeight = 1080;
        // Default threshold: 200 KB expressed in bytes, 204800.
        Integer ignoreBy = 200 * 1024;
        if(params.hasKey("reqWidth")) {
            reqWidth = params.getInt("reqWidth");
        }
        if(params.hasKey("reqHeight")) {
            reqHeight = params.getInt("reqHeight");
        }
        if(params.hasKey("ignoreBy")) {
            // The caller gives kilobytes, so 100 becomes 102400 bytes here.
            ignoreBy = params.getInt("ignoreBy") * 1024;
        }
        if(params.hasKey("photos")) {
            ReadableArray photoPaths = params.getArray("photos");
            if(photoPaths != null && photoPaths.size() > 0) {
                final Integer photoCounts = photoPaths.size();
                for(Integer i=0; i<photoCounts; i++) {
                    // Only IOException is caught per photo, so that failure emits an error and the
                    // loop moves on; any other exception leaves the loop and skips the remaining
                    // photos.
                    try {
                        String photoPath = photoPaths.getString(i);
                        // The file at photoPath is read again afterwards, so the reported name,
                        // size and dimensions are those of that path after ImageUtil.compressImage
                        // returns.
                        ImageUtil.compressImage(photoPath, ignoreBy, reqWidth, reqHeight);
                        File image = new File(photoPath);
                        WritableMap imgWritableMap = Arguments.createMap();
                        imgWritableMap.putString("absolutePath", image.getAbsolutePath());
                        imgWritableMap.putString("name", image.getName());
                        imgWritableMap.putString("path", image.getPath());
                        imgWritableMap.putString("parent", image.getParent());
                        // File.length gives 0 for a missing file.
                        imgWritableMap.putDouble("size", image.length());
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // Bounds-only decoding fills outWidth and outHeight without allocating
                        // pixels; if the file cannot be decoded, both are -1.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(image.getPath(), options);
                        imgWritableMap.putInt("width", options.outWidth);
                        imgWritableMap.putInt("height", options.outHeight);
                        this.emit(this.EVENT_COMPRESS_SUCCESS, imgWritableMap);
                    } catch (IOException e) {
                        e.printStackTrace();
                        //压缩图片失败
                        this.emit(this.EVENT_COMPRESS_ERROR, e.getMessage());
                    }
                }
            }
        }
    }

    @Override
    public String getName() {
        return "RNImageUtils";
    }

    /**
     * Resolves a map with width and height for an http(s) address or a local path, decoding bounds
     * only. An image that cannot be decoded still resolves, with -1 for both values.
     */
    @ReactMethod
    public void getImageSize(String path, Promise promise)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (path.startsWith("http")) {    //Http协议图片
            try {
                // Only MalformedURLException and IOException reject the promise; a body that is
                // not an image resolves with -1 sizes.
                InputStream is = (InputStream) new URL(path).getContent();
                BitmapFactory.decodeStream(is, null, options);
                is.close();
                WritableMap result = Arguments.createMap();
                result.putInt("width", options.outWidth);
                result.putInt("height", options.outHeight);
                promise.resolve(result);
            } catch (MalformedURLException e) {
                promise.reject(e);
            } catch (IOException e) {
                promise.reject(e);
            }
        } else {            //本地图片
            if (path.startsWith("file://")) {
                path = path.replace("file://", "");
            }
            BitmapFactory.decodeFile(path, options);
            WritableMap result = Arguments.createMap();
            result.putInt("width", options.outWidth);
            result.putInt("height", options.outHeight);
            promise.resolve(result);
        }
    }

    /**
     * 图片合成
     */
    @ReactMethod
    public void composeImg(String backgroundUrl, ReadableArray imgElements, Promise promise) {
        if(backgroundUrl.isEmpty()) {
            promise.reject(new Exception("背景图为空"));
            return;
        }
        String bgUrl = backgroundUrl;
        if(backgroundUrl.startsWith("file://")) {
            bgUrl = backgroundUrl.replaceFirst("file://", "");
        }
        // A null bitmap here means the file is missing or is not a decodable image.
        Bitmap bgBitmap = BitmapFactory.decodeFile(bgUrl);
        if(bgBitmap == null) {
            promise.reject(new Exception("背景图无法读取"));
            return;
        }
        // The output has the background's size and is a new ARGB_8888 bitmap, because Canvas needs
        // a mutable bitmap; anything drawn beyond its edges is clipped.
        Bitmap result = Bitmap.createBitmap(bgBitmap.getWidth(), bgBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bgBitmap, 0, 0, null);
        if(imgElements != null) {
            // Elements are drawn in array order, so later ones cover earlier ones; a type other
            // than 0 or 1 draws nothing.
            for (Integer i = 0; i < imgElements.size(); i++) {
                ReadableMap element = imgElements.getMap(i);
                if (element != null) {
                    Integer type = element.getInt("type");
                    // An image element needs the maskInfoPath, x and y keys or it is skipped. x or
                    // y may be null, and then 0 is used.
                    if (type.equals(1) && element.hasKey("maskInfoPath") && element.hasKey("x") && element.hasKey("y")) {
                        //图片类型
                        String maskUrl = element.getString("maskInfoPath");
                        if(maskUrl.startsWith("file://")) {
                            maskUrl = maskUrl.replaceFirst("file://", "");
                        }
                        if(maskUrl.isEmpty()) {
                            continue;
                        }
                        Bitmap maskBitmap = BitmapFactory.decodeFile(maskUrl);
                        // One unreadable image rejects the whole composition, and nothing is
                        // written.
                        if(maskBitmap == null) {
                            promise.reject(new Exception("图片无法读取"));
                            return;
                        }
                        Integer x = element.isNull("x") ? 0 : element.getInt("x");
                        Integer y = element.isNull("y") ? 0 : element.getInt("y");
                        // x and y give the image's top-left corner in background pixels.
                        canvas.drawBitmap(maskBitmap, x, y, null);
                    }
                    if (type.equals(0)) {
                        TextPaint textPaint = new TextPaint();
                        // Without fontSize or fontColor, the TextPaint defaults apply.
                        if(element.hasKey("fontSize")) {
                            textPaint.setTextSize((float) element.getDouble("fontSize"));
                        }
                        if(element.hasKey("fontColor")) {
                            // fontColor must be a form Color.parseColor accepts, such as
                            // "#RRGGBB".
                            textPaint.setColor(Color.parseColor(element.getString("fontColor")));
                        }
                        String text = element.getString("text");
                        Float x = (float) element.getDouble("x");
                        Float y = (float) element.getDouble("y");
                        Integer width = (int) element.getDouble("width");
                        // StaticLayout wraps the text to width pixels, left aligned with normal
                        // line spacing, so long text grows downward from y.
                        StaticLayout layout = new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1F, 0F, false);
                        // translate moves the layout's origin to (x, y), and restore undoes it so
                        // the next element is placed from the background's own origin.
                        canvas.save();
                        canvas.translate(x, y);
                        layout.draw(canvas);
                        canvas.restore();
                    }
                }
            }
        }
        canvas.save();
        canvas.restore();
        // The file is named by the current time in milliseconds, so two calls in the same
        // millisecond write to the same file.
        String resultUrl = this.mContext.getCacheDir() + File.separator + System.currentTimeMillis() + ".jpg";
        if (result != null) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Quality 100 is the least lossy JPEG setting, but JPEG stores no alpha, so
            // transparency in the result is not kept.
            result.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            // try-with-resources closes the stream, and the promise resolves only after both write
            // and flush succeed.
            try (FileOutputStream fos = new FileOutputStream(resultUrl)) {
                fos.write(byteArray);
                fos.flush();
                promise.resolve(resultUrl);
            } catch (IOException e) {
                promise.reject(e);
            }
        } else {
            promise.reject(new Exception("root为null"));
        }
    }
}
