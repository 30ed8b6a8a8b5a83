/*
 * Robolectric tests for the WeChat share module, each starting from an app id registered in setUp.
 * Each share call is checked by popping the next activity the application started and reading its
 * extras. That intent must target the WeChat package. WeChat's answers go the other way: each
 * entry activity is built with response extras, must finish itself, and must pass the response to
 * JS as a "WeChat_Resp" device event, which the bridge records.
 */
package com.welvetia.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.facebook.react.bridge.ReadableMap;
import com.norsarex.yth.Bridge;
import com.norsarex.yth.Fixtures;
import com.norsarex.yth.wxapi.WXEntryActivity;
import com.norsarex.yth.wxapi.WXPayEntryActivity;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RNShareModuleTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private Application app;
  private Bridge bridge;
  private RNShareModule module;

  @Before
  public void setUp() throws Exception {
    app = RuntimeEnvironment.getApplication();
    bridge = new Bridge();
    module = bridge.module("RNShare");
    // This id is the one the first test expects to find in the sent intent.
    module.registerApp("wx0123456789");
  }

  /** What the app handed to WeChat last. */
  private Intent sentToWeChat() {
    // getNextStartedActivity removes the intent from Robolectric's queue, so each share must be
    // followed by exactly one call. If nothing was started, it returns null and getPackage throws,
    // failing the test.
    Intent intent = shadowOf(app).getNextStartedActivity();
    assertEquals(WXAPIFactory.WECHAT_PACKAGE, intent.getPackage());
    return intent;
  }

  @Test
  public void shareUrlSendsTheMessageWithAThumbnailUnder32KB() throws Exception {
    // A 200×200 ARGB bitmap takes 200·200·4 = 160,000 bytes, well over the 32 KB limit, so the
    // thumbnail has to be shrunk.
    File thumb = Fixtures.png(folder.getRoot(), "thumb.png", 200, 200, Color.RED, false);
    module.shareUrl("Title", "Body", "https://example.org/page", thumb.getPath(), "TIMELINE");

    Intent sent = sentToWeChat();
    assertEquals("wx0123456789", sent.getStringExtra(WXAPIFactory.EXTRA_APP_ID));
    // The scene names map to numbers: TIMELINE is 1, SESSION is 0 and FAVORITE is 2.
    assertEquals(1, sent.getIntExtra(WXAPIFactory.EXTRA_SCENE, -1));
    assertEquals("Title", sent.getStringExtra(WXAPIFactory.EXTRA_TITLE));
    assertEquals("Body", sent.getStringExtra(WXAPIFactory.EXTRA_DESCRIPTION));
    assertEquals("https://example.org/page", sent.getStringExtra(WXAPIFactory.EXTRA_WEBPAGE_URL));
    byte[] bytes = sent.getByteArrayExtra(WXAPIFactory.EXTRA_THUMB);
    Bitmap sentThumb = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    assertEquals(90, sentThumb.getWidth());
    // A 90×90 ARGB bitmap takes 90·90·4 = 32,400 bytes, just under 32 × 1024 = 32,768.
    assertTrue(sentThumb.getByteCount() <= 32 * 1024);
  }

  @Test
  public void shareUrlDownloadsHttpThumbnailsAndSkipsMissingOnes() throws Exception {
    File thumb = Fixtures.png(folder.getRoot(), "thumb.png", 40, 40, Color.BLUE, false);
    // The server is stopped in finally, before the intent is read. This means shareUrl must have
    // finished the download before it returned.
    HttpServer server = Fixtures.serve(thumb);
    try {
      module.shareUrl("Title", "Body", "https://example.org/page", Fixtures.url(server, thumb), "SESSION");
    } finally {
      server.stop(0);
    }
    byte[] bytes = sentToWeChat().getByteArrayExtra(WXAPIFactory.EXTRA_THUMB);
    // A 40×40 image is already under the limit, so it is expected at its own width.
    assertEquals(40, BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getWidth());

    // A thumbnail path that does not exist still sends the share, just without a thumbnail extra.
    module.shareUrl("Title", "Body", "https://example.org/page", folder.getRoot() + "/none.png", "SESSION");
    Intent sent = sentToWeChat();
    assertEquals("Title", sent.getStringExtra(WXAPIFactory.EXTRA_TITLE));
    assertNull(sent.getByteArrayExtra(WXAPIFactory.EXTRA_THUMB));
  }

  @Test
  public void shareTextGoesToTheNamedScene() {
    module.shareText("hello", "SESSION");
    Intent sent = sentToWeChat();
    assertEquals(0, sent.getIntExtra(WXAPIFactory.EXTRA_SCENE, -1));
    assertEquals("hello", sent.getStringExtra(WXAPIFactory.EXTRA_TEXT));
    module.shareText("hello", "FAVORITE");
    assertEquals(2, sentToWeChat().getIntExtra(WXAPIFactory.EXTRA_SCENE, -1));
  }

  @Test
  public void openWXStartsWeChat() {
    // Registers a launcher activity in the WeChat package so that openWX has a component to
    // resolve. The test expects exactly this component to be started.
    ComponentName weChat = new ComponentName(WXAPIFactory.WECHAT_PACKAGE, WXAPIFactory.WECHAT_PACKAGE + ".Main");
    IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
    launcher.addCategory(Intent.CATEGORY_LAUNCHER);
    shadowOf(app.getPackageManager()).addActivityIfNotPresent(weChat);
    shadowOf(app.getPackageManager()).addIntentFilterForActivity(weChat, launcher);

    module.openWX();
    assertEquals(weChat, shadowOf(app).getNextStartedActivity().getComponent());
  }

  @Test
  public void weChatAnswersReachJsThroughTheEntryActivities() {
    // Both entry activities get the same response extras and differ only in the transaction
    // string. Each is expected to finish right after create.
    for (Class<? extends Activity> entry : new Class[] {WXEntryActivity.class, WXPayEntryActivity.class}) {
      Intent answer = new Intent(app, entry)
        .putExtra(WXAPIFactory.EXTRA_RESP_TYPE, 2)
        .putExtra(WXAPIFactory.EXTRA_RESP_ERR_CODE, -2)
        .putExtra(WXAPIFactory.EXTRA_RESP_ERR_STR, "cancelled")
        .putExtra(WXAPIFactory.EXTRA_TRANSACTION, "t-" + entry.getSimpleName());
      Activity activity = Robolectric.buildActivity(entry, answer).create().get();
      assertTrue(activity.isFinishing());
    }
    // There is one event per activity. Index 1 is the second activity built in the loop, the pay
    // entry, which its transaction confirms.
    assertEquals(2, bridge.deviceEvents("WeChat_Resp").size());
    ReadableMap resp = (ReadableMap) bridge.deviceEvents("WeChat_Resp").get(1);
    assertEquals(2, resp.getInt("type"));
    assertEquals(-2, resp.getInt("errCode"));
    assertEquals("cancelled", resp.getString("errStr"));
    assertEquals("t-WXPayEntryActivity", resp.getString("transaction"));
  }
}
