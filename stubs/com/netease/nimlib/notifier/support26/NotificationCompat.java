// Stand-in for helpers of the NetEase IM SDK, which no registry serves at a version holding them.
package com.netease.nimlib.notifier.support26;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

public class NotificationCompat {

  /** Builds an Android Notification, on the given channel where Android has channels. */
  public static class Builder {

    private final Notification.Builder _builder;

    public Builder(Context context, String channelId) {
      _builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
    }

    public Builder setContentTitle(CharSequence title) {
      _builder.setContentTitle(title);
      return this;
    }

    public Builder setContentText(CharSequence text) {
      _builder.setContentText(text);
      return this;
    }

    public Builder setAutoCancel(boolean autoCancel) {
      _builder.setAutoCancel(autoCancel);
      return this;
    }

    public Builder setContentIntent(PendingIntent intent) {
      _builder.setContentIntent(intent);
      return this;
    }

    public Builder setSmallIcon(int icon) {
      _builder.setSmallIcon(icon);
      return this;
    }

    public Builder setWhen(long when) {
      _builder.setWhen(when);
      return this;
    }

    public Builder setLargeIcon(Bitmap icon) {
      _builder.setLargeIcon(icon);
      return this;
    }

    public Builder setDefaults(int defaults) {
      _builder.setDefaults(defaults);
      return this;
    }

    public Notification build() {
      return _builder.build();
    }
  }
}
