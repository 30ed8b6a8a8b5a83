/*
 * Tests NotificationMgr against Robolectric's shadow of the system notification manager. show
 * posts each message under the MESSAGE tag with ids counting up from 1000, on the channel
 * NotificationChannelCompat names and with the app icon. Its content intent opens MainActivity and
 * carries any payload extras plus a true NIM_EXTRA_NOTI flag. clearAll removes everything and
 * restarts the count. Each test gets a fresh NotificationMgr from setUp.
 */
package com.norsarex.yth.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.netease.nimlib.notifier.NotificationChannelCompat;
import com.netease.nimlib.notifier.NotificationTag;
import com.norsarex.yth.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationMgrTest {

  private Application app;
  private NotificationMgr notifications;
  private ShadowNotificationManager posted;

  @Before
  public void setUp() {
    app = RuntimeEnvironment.getApplication();
    notifications = new NotificationMgr(app);
    // The shadow records what gets posted, so tests read notifications back by tag and id.
    posted = shadowOf(app.getSystemService(NotificationManager.class));
  }

  private static Bundle payload(String sessionId) {
    Bundle bundle = new Bundle();
    bundle.putString("sessionId", sessionId);
    return bundle;
  }

  private Intent opens(Notification notification) {
    // The saved intent is the one the PendingIntent was built from, so its component and extras
    // can be checked without sending it.
    return shadowOf(notification.contentIntent).getSavedIntent();
  }

  @Test
  public void showPostsEachMessageUnderItsOwnIdOpeningTheApp() {
    // The channel this id names must already be registered with the system manager before any
    // message is shown.
    String channel = NotificationChannelCompat.getChannelId(app);
    assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel(channel));

    notifications.show("ticker", "Title 1", "Text 1", 1L, payload("s1"));
    notifications.show("ticker", "Title 2", "Text 2", 2L, payload("s2"));

    // Ids start at 1000 and rise by one per show, so the first message is 1000 and the second is
    // 1001.
    Notification first = posted.getNotification(NotificationTag.MESSAGE.tag(), 1000);
    Notification second = posted.getNotification(NotificationTag.MESSAGE.tag(), 1001);
    assertEquals("Title 1", first.extras.getString(Notification.EXTRA_TITLE));
    assertEquals("Text 2", second.extras.getString(Notification.EXTRA_TEXT));
    assertEquals(channel, first.getChannelId());
    assertEquals(app.getApplicationInfo().icon, first.getSmallIcon().getResId());
    Intent intent = opens(first);
    assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    assertEquals("s1", intent.getStringExtra("sessionId"));
    // The flag is set whether or not a payload is given; the second test checks the case without
    // one.
    assertTrue(intent.getBooleanExtra("NIM_EXTRA_NOTI", false));
    assertEquals("s2", opens(second).getStringExtra("sessionId"));
  }

  @Test
  public void showWithoutPayloadAndClearAllRestartsTheIds() {
    // The four-argument show posts without a payload, so the intent gets no sessionId but still
    // gets the flag.
    notifications.show("ticker", "Title", "Text", 1L);
    Intent intent = opens(posted.getNotification(NotificationTag.MESSAGE.tag(), 1000));
    assertFalse(intent.hasExtra("sessionId"));
    assertTrue(intent.getBooleanExtra("NIM_EXTRA_NOTI", false));

    notifications.clearAll();
    // Zero means the message posted above was cancelled.
    assertEquals(0, posted.size());
    notifications.show("ticker", "Again", "Text", 2L);
    // After clearAll the next message gets id 1000 again.
    assertEquals("Again", posted.getNotification(NotificationTag.MESSAGE.tag(), 1000).extras.getString(Notification.EXTRA_TITLE));
  }
}
