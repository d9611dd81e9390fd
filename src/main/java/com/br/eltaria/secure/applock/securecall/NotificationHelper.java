/*
 * Puts a service in the foreground with a notification under id 1 on channel my_channel_01, and
 * later removes it by that same id. The NotificationManager is cached in a static field on the
 * first start call, so cancelNotification does nothing until startForegroundNotification has run
 * once.
 */
package com.br.eltaria.secure.applock.securecall;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class NotificationHelper {
    private static NotificationManager notificationManager;

    public static void cancelNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(1);
        }
    }

    public static void startForegroundNotification(Service service) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // Channels exist only from Android 8.0; on older versions NotificationCompat ignores the
        // builder's channel id and the notification still posts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("my_channel_01", "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            notificationChannel.setLightColor(Color.GRAY);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, "my_channel_01");
        builder.setContentTitle("");
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        builder.setSound(null);
        builder.setCategory(NotificationCompat.CATEGORY_SERVICE);
        builder.setContentText("");
        // This id must match the one cancelNotification cancels; the title and text are empty
        // strings.
        service.startForeground(1, builder.build());
    }
}
