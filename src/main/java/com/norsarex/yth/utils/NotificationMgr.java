/*
 * Posts app notifications through the system NotificationManager on a channel created in the
 * constructor. Each show call builds an auto-cancelling notification with the app's icons and
 * default lights, sound and vibration. Tapping it relaunches the app's launcher activity, carrying
 * the optional push payload. The notifyID counter starts at 1000, is shared by show and
 * getContentIntent, and is reset by clearAll after every notification is cancelled. The large-icon
 * bitmap is loaded once and kept for later calls.
 */
package com.norsarex.yth.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;

import com.netease.nimlib.app.AppForegroundWatcherCompat;
import com.netease.nimlib.notifier.NotificationChannelCompat;
import com.netease.nimlib.notifier.NotificationTag;
import com.netease.nimlib.notifier.support26.NotificationCompat;

public class NotificationMgr {
    private static final int INIT_ID = 1000;
    private Context context = null;
    private NotificationManager notifyMgr;
    private long lastRingTime = 0;
    private Bitmap appIconBitmap;
    private int notifyID = INIT_ID;

    public NotificationMgr(Context appContext) {
        this.context = appContext;
        this.notifyMgr = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating the channel here lets show look up its id without creating it first.
        NotificationChannelCompat.createNIMMessageNotificationChannel(this.context);
    }

    public void show(final String ticker, final String title, final String content, final long sessionId, final Bundle pushPayload) {

        final String channelId = NotificationChannelCompat.getChannelId(context);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(getContentIntent(pushPayload))
                .setSmallIcon(smallIconId())
                .setWhen(sessionId)
                .setLargeIcon(largeIcon());

        setNotifyType(builder);

        Notification notification = builder.build();
        // getContentIntent already ran inside the builder chain with the current notifyID, so the
        // PendingIntent request code matches the notification id: the first call uses 1000 for
        // both, then the counter moves to 1001.
        this.notifyMgr.notify(NotificationTag.MESSAGE.tag(), this.notifyID++, notification);
    }

    public void show(final String ticker, final String title, final String content, final long sessionId){
        show(ticker, title, content, sessionId, null);
    }

    public PendingIntent getContentIntent(final Bundle pushPayload) {
        Intent intent = new Intent();
        if (pushPayload != null) {
            intent.putExtras(pushPayload);
        }

        intent.putExtra("NIM_EXTRA_NOTI", true);
        // Targets the component of the app's own launch intent, so a tap opens the launcher
        // activity.
        intent.setComponent(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent());
        // Together these flags reuse an existing instance at the top of the stack and clear any
        // activities above it, instead of stacking a new copy.
        int appFlag = Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TOP;
        intent.addFlags(appFlag);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // FLAG_UPDATE_CURRENT replaces the extras of a matching PendingIntent, and the
        // per-notification request code keeps each notification's payload separate.
        return PendingIntent.getActivity(context, notifyID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public void clearAll() {
        this.notifyMgr.cancelAll();
        notifyID = INIT_ID;
    }

    private boolean allowShow() {
        return AppForegroundWatcherCompat.isBackground();
    }

    private void setNotifyType(final NotificationCompat.Builder builder) {
        builder.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND |
                Notification.DEFAULT_VIBRATE);
    }

    private boolean tooFast() {
        long now = SystemClock.elapsedRealtime();
        // Only accepted calls update lastRingTime. For calls at 0, 1000 and 1600 ms, the 1000 ms
        // call is rejected and the 1600 ms call passes, since it is 1600 ms after the last
        // accepted one.
        if (now - lastRingTime < 1500 /* ms */) {
            return true;
        }
        lastRingTime = now;
        return false;
    }

    private int smallIconId() {
        return this.context.getApplicationInfo().icon;
    }

    private Bitmap largeIcon() {
        if (this.appIconBitmap != null) {
            return this.appIconBitmap;
        }

        PackageManager pm = context.getPackageManager();
        Drawable appIcon = context.getApplicationInfo().loadIcon(pm);
        if (appIcon == null) {
            return null;
        }

        // Only a BitmapDrawable is cached. Other drawable types yield null, so no large icon is
        // set and the icon is reloaded on every call.
        if (appIcon instanceof BitmapDrawable) {
            this.appIconBitmap = ((BitmapDrawable) appIcon).getBitmap();
            return this.appIconBitmap;
        }

        return null;
    }
}
