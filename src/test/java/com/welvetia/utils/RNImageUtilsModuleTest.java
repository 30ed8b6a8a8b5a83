/*
 * Robolectric tests for the image-utility bridge module. compressImage reports through device
 * events recorded by the bridge. `bridge.deviceEvents(name)` gives the payloads for one event
 * name, and the field `bridge.deviceEvents` lists every event in order as {name, payload}.
 * getImageSize and composeImg answer through a mocked Promise read back by `resolved`. The tests
 * cover compression bounds and failures, size lookup for three kinds of path, and drawing image
 * and text elements onto a background, including each way composeImg rejects.
 */
package com.welvetia.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.norsarex.yth.Bridge;
import com.norsarex.yth.Fixtures;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RNImageUtilsModuleTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private Bridge bridge;
  private RNImageUtilsModule module;

  @Before
  public void setUp() throws Exception {
    bridge = new Bridge();
    module = bridge.module("RNImageUtils");
  }

  /**
   * Expects exactly one resolve on this promise and returns its value. A reject or a missing
   * resolve fails the test.
   */
  private static Object resolved(Promise promise) {
    ArgumentCaptor<Object> value = ArgumentCaptor.forClass(Object.class);
    verify(promise).resolve(value.capture());
    return value.getValue();
  }

  @Test
  public void compressImageShrinksLargePhotosAndReportsEachOne() throws Exception {
    // One large image, one small one, and a third path that does not exist, all passed in that
    // order.
    File big = Fixtures.png(folder.getRoot(), "big.png", 800, 600, 0, true);
    File small = Fixtures.png(folder.getRoot(), "small.png", 10, 10, Color.RED, false);
    byte[] smallBytes = Files.readAllBytes(small.toPath());
    long bigSize = big.length();

    // The small file is expected to count as a success yet stay byte for byte as it was (checked
    // at the end), unlike the large one.
    module.compressImage(JavaOnlyMap.of("photos", JavaOnlyArray.of(big.getPath(), small.getPath(),
      new File(folder.getRoot(), "missing.png").getPath()), "reqWidth", 300, "reqHeight", 300, "ignoreBy", 100));

    // Three photos give three events. The error comes third in the ordered list, matching the
    // missing file's place in the input.
    assertEquals(2, bridge.deviceEvents("EVENT_COMPRESS_SUCCESS").size());
    assertEquals(1, bridge.deviceEvents("EVENT_COMPRESS_ERROR").size());
    assertEquals("EVENT_COMPRESS_ERROR", bridge.deviceEvents.get(2)[0]);
    ReadableMap first = (ReadableMap) bridge.deviceEvents.get(0)[1];
    // The success payload names the original path, and its size equals that file's length read
    // after the call, below the length read before. So the compressed image replaces the file in
    // place.
    assertEquals(big.getAbsolutePath(), first.getString("absolutePath"));
    // 800×600 within 300×300 is expected as 200×150, a quarter of each side, not the 300×225 an
    // exact fit would give.
    assertEquals(200, first.getInt("width"));
    assertEquals(150, first.getInt("height"));
    assertTrue(first.getDouble("size") < bigSize);
    assertEquals(big.length(), first.getDouble("size"), 0);
    assertArrayEquals(smallBytes, Files.readAllBytes(small.toPath()));
  }

  @Test
  public void compressImageFitsTheDefaultBoundsAndRejectsNonImages() throws Exception {
    File wide = Fixtures.png(folder.getRoot(), "wide.png", 2000, 500, 0, true);
    // Without reqWidth or reqHeight, a 2000×500 image is expected at 1000×250: half of each side,
    // with the 4:1 ratio kept.
    module.compressImage(JavaOnlyMap.of("photos", JavaOnlyArray.of(wide.getPath())));
    ReadableMap result = (ReadableMap) bridge.deviceEvents("EVENT_COMPRESS_SUCCESS").get(0);
    assertEquals(1000, result.getInt("width"));
    assertEquals(250, result.getInt("height"));

    File text = folder.newFile("notes.txt");
    Files.write(text.toPath(), "not an image".getBytes());
    // A file that does not decode as an image gives an error event, not a success.
    module.compressImage(JavaOnlyMap.of("photos", JavaOnlyArray.of(text.getPath())));
    assertEquals(1, bridge.deviceEvents("EVENT_COMPRESS_ERROR").size());
  }

  @Test
  public void getImageSizeReadsPathsFileUrlsAndHttp() throws Exception {
    File image = Fixtures.png(folder.getRoot(), "image.png", 7, 5, Color.GREEN, false);
    HttpServer server = Fixtures.serve(image);
    try {
      for (String path : new String[] {image.getPath(), "file://" + image.getPath(), Fixtures.url(server, image)}) {
        Promise promise = mock(Promise.class);
        module.getImageSize(path, promise);
        ReadableMap size = (ReadableMap) resolved(promise);
        assertEquals(path, 7, size.getInt("width"));
        assertEquals(path, 5, size.getInt("height"));
      }
    } finally {
      server.stop(0);
    }
  }

  @Test
  public void composeImgDrawsElementsOnTheBackground() throws Exception {
    File background = Fixtures.png(folder.getRoot(), "bg.png", 100, 80, Color.WHITE, false);
    File mask = Fixtures.png(folder.getRoot(), "mask.png", 10, 10, Color.RED, false);
    Promise promise = mock(Promise.class);
    // The type 1 element draws the mask image with its corner at (20, 30). The type 0 element
    // draws blue text in a box starting at x 50 and 50 pixels wide.
    module.composeImg("file://" + background.getPath(), JavaOnlyArray.of(
      JavaOnlyMap.of("type", 1, "maskInfoPath", "file://" + mask.getPath(), "x", 20, "y", 30),
      JavaOnlyMap.of("type", 0, "text", "Hi", "fontSize", 30, "fontColor", "#0000FF", "x", 50, "y", 0, "width", 50)),
      promise);

    String path = (String) resolved(promise);
    // The composite is written as a .jpg into the app's cache folder, and the resolved value is
    // its path.
    assertTrue(path.startsWith(RuntimeEnvironment.getApplication().getCacheDir().getPath()) && path.endsWith(".jpg"));
    Bitmap result = BitmapFactory.decodeFile(path);
    assertEquals(100, result.getWidth());
    assertEquals(80, result.getHeight());
    // (25, 35) lies inside the 10×10 mask, which covers x 20–29 and y 30–39. The colour limits are
    // loose because JPEG is lossy.
    int masked = result.getPixel(25, 35);
    assertTrue(Color.red(masked) > 200 && Color.green(masked) < 60);
    // (5, 5) is outside every element, so the white background should show.
    assertTrue(Color.red(result.getPixel(5, 5)) > 240);
    boolean textDrawn = false;
    // Text rendering is not pixel-exact, so any one bluish pixel in the top of the text column
    // counts as drawn text.
    for (int x = 50; x < 100; x++) {
      for (int y = 0; y < 40; y++) {
        int pixel = result.getPixel(x, y);
        textDrawn |= Color.blue(pixel) > 150 && Color.red(pixel) < 100;
      }
    }
    assertTrue(textDrawn);

    Promise empty = mock(Promise.class);
    // An empty background path rejects the promise.
    module.composeImg("", null, empty);
    verify(empty).reject(any(Exception.class));

    String missing = new File(folder.getRoot(), "missing.png").getPath();
    Promise noBackground = mock(Promise.class);
    // A missing background rejects, and so does a missing mask image: the whole compose fails
    // rather than skipping that element.
    module.composeImg(missing, null, noBackground);
    verify(noBackground).reject(any(Exception.class));
    Promise noMask = mock(Promise.class);
    module.composeImg(background.getPath(), JavaOnlyArray.of(
      JavaOnlyMap.of("type", 1, "maskInfoPath", missing, "x", 0, "y", 0)), noMask);
    verify(noMask).reject(any(Exception.class));
  }
}
