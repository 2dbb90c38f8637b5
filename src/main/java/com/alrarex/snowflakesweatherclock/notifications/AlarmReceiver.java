/*
 * Turns the reminder alarm's broadcast into one notification titled with the app name. From
 * Android O a channel must exist before posting, so one is created on each receive. Older versions
 * get a builder with no channel.
 */
package com.alrarex.snowflakesweatherclock.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.alrarex.snowflakesweatherclock.R;
import com.alrarex.snowflakesweatherclock.activities.ActivitySplash;

/**
 * Receives the reminder alarm set on the first launch and posts a notification that opens the
 * app and cancels itself when tapped.
 */
public class AlarmReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "reminder";
    private static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String title = context.getString(R.string.app_name);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second channel.
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // Request code 0 and no flags; a tap opens ActivitySplash, the same activity the launcher
        // starts.
        PendingIntent openApp = PendingIntent.getActivity(context, 0, new Intent(context, ActivitySplash.class), 0);
        builder.setSmallIcon(R.drawable.icon)
                .setContentTitle(title)
                .setContentText(context.getString(R.string.NOTIFICATION_CONTENT))
                .setContentIntent(openApp)
                .setAutoCancel(true);
        // A fixed id means a later reminder replaces one still showing instead of stacking beside
        // it.
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
