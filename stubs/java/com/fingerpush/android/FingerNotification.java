// Stand-in for the FingerPush SDK's com.fingerpush.android.FingerNotification: builds the push
// notification from the message Bundle ("data.title", "data.message") with the icon, colour,
// vibration, lights, channel and PendingIntent it was given, and posts it through
// NotificationManager.
package com.fingerpush.android;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

public class FingerNotification {
    private final Context context;
    private int identifier;
    private int icon;
    private Bitmap largeIcon;
    private Integer color;
    private String channelId;
    private String channelName;
    private long[] vibrate;
    private int lightArgb;
    private int lightOnMs;
    private int lightOffMs;
    private boolean lights;

    public FingerNotification(Context context) {
        this.context = context;
    }

    public void setNotificationIdentifier(int identifier) {
        this.identifier = identifier;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setLargeIcon(Bitmap largeIcon) {
        this.largeIcon = largeIcon;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /** The channel is created when the notification is shown, with the vibration and lights set by then. */
    public void createChannel(String id, String name) {
        this.channelId = id;
        this.channelName = name;
    }

    public void setVibrate(long[] pattern) {
        this.vibrate = pattern;
    }

    public void setLights(int argb, int onMs, int offMs) {
        this.lightArgb = argb;
        this.lightOnMs = onMs;
        this.lightOffMs = offMs;
        this.lights = true;
    }

    /** A missing title shows the app's label. */
    public void showNotification(Bundle data, PendingIntent contentIntent) {
        String title = data.getString("data.title");
        String message = data.getString("data.message");
        if (TextUtils.isEmpty(title)) {
            title = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        }
        if (message == null) {
            message = "";
        }
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (channelId != null && Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName,
                    NotificationManager.IMPORTANCE_HIGH);
            if (vibrate != null) {
                channel.enableVibration(true);
                channel.setVibrationPattern(vibrate);
            }
            if (lights) {
                channel.enableLights(true);
                channel.setLightColor(lightArgb);
            }
            manager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }
        if (color != null) {
            builder.setColor(color);
        }
        if (vibrate != null) {
            builder.setVibrate(vibrate);
        }
        if (lights) {
            builder.setLights(lightArgb, lightOnMs, lightOffMs);
        }
        manager.notify(identifier, builder.build());
    }
}
