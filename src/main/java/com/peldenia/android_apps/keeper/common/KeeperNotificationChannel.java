/*
 * Defines the app's notification channels as enum constants. Each has a fixed channel id and its
 * own way of building an android.app.NotificationChannel with a localized name, an importance and
 * extra settings. getNotificationChannels builds one channel per constant, in declaration order.
 */
package com.peldenia.android_apps.keeper.common;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public enum KeeperNotificationChannel {
    /**
     * Each constant supplies its own factory body; the ids passed here must stay stable, because
     * Android keeps a channel's settings by its id.
     */
    CRITICAL("critical_channel") {
        @Override
        NotificationChannel getNotificationChannel(Context context) {
            NotificationChannel channel = new NotificationChannel(
                getId(),
                context.getString(R.string.critical),
                NotificationManager.IMPORTANCE_LOW
            );
            channel.setDescription(context.getString(R.string.critical_notifications_description));

            return channel;
        }
    },
    /**
     * Only this channel uses default importance and turns on lights and vibration; it sets no
     * description.
     */
    SHARING("sharing_channel") {
        @Override
        NotificationChannel getNotificationChannel(Context context) {
            NotificationChannel channel = new NotificationChannel(
                getId(),
                context.getString(R.string.security_share),
                NotificationManager.IMPORTANCE_DEFAULT
            );

            channel.enableLights(true);
            channel.enableVibration(true);

            return channel;
        }
    },
    REMINDERS("reminders_channel") {
        @Override
        NotificationChannel getNotificationChannel(Context context) {
            NotificationChannel channel = new NotificationChannel(
                    getId(),
                    context.getString(R.string.reminders),
                    NotificationManager.IMPORTANCE_LOW
            );
            channel.setDescription(context.getString(R.string.reminder_notifications_description));

            return channel;
        }
    };

    private String id;

    KeeperNotificationChannel(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * Builds new NotificationChannel objects on each call, three in total: CRITICAL, SHARING and
     * REMINDERS.
     */
    public static List<NotificationChannel> getNotificationChannels(Context context) {
        List<NotificationChannel> channels = new ArrayList<>();
        for (KeeperNotificationChannel channel : KeeperNotificationChannel.values()) {
            channels.add(channel.getNotificationChannel(context));
        }

        return channels;
    }

    /**
     * Package-private, so callers outside the package get channels only through
     * getNotificationChannels.
     */
    abstract NotificationChannel getNotificationChannel(Context context);
}
