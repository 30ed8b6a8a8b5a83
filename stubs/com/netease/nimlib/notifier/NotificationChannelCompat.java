// Stand-in for helpers of the NetEase IM SDK, which no registry serves at a version holding them.
package com.netease.nimlib.notifier;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/** The channel that message notifications are posted on (Android 8.0, API 26, and later). */
public class NotificationChannelCompat {

  private static final String MESSAGE_CHANNEL_ID = "nim_message_channel";

  public static void createNIMMessageNotificationChannel(Context context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel channel = new NotificationChannel(MESSAGE_CHANNEL_ID, "Messages",
        NotificationManager.IMPORTANCE_HIGH);
      context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
    }
  }

  public static String getChannelId(Context context) {
    return MESSAGE_CHANNEL_ID;
  }
}
