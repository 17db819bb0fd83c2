/*
 * Lists the app's notification channels as enum constants, each with a fixed id and its own
 * createChannel that builds a localized NotificationChannel. createAllChannels walks values() in
 * declaration order and returns a new channel for each constant, ready to register with
 * NotificationManager. NotificationChannel needs API 26, so callers must check the platform
 * version before using it. The platform keeps a channel's importance once it is registered, so
 * changing the level here does not affect devices that already have the channel.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.peldenia.android_apps.keeper.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Notification channel types.
 */
public enum NotificationChannelType {
    CRITICAL("critical_channel") {
        @Override
        NotificationChannel createChannel(Context context) {
            // IMPORTANCE_LOW shows notifications on this channel without a sound.
            NotificationChannel channel = new NotificationChannel(getChannelId(), context.getString(R.string.notification_channel_critical_name), NotificationManager.IMPORTANCE_LOW);
            channel.setDescription(context.getString(R.string.notification_channel_critical_description));
            return channel;
        }
    },

    SHARING("sharing_channel") {
        @Override
        NotificationChannel createChannel(Context context) {
            // Default importance makes sound; lights and vibration are on, and this channel sets
            // no description.
            NotificationChannel channel = new NotificationChannel(getChannelId(), context.getString(R.string.notification_channel_sharing_notifications), NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true);
            channel.enableVibration(true);
            return channel;
        }
    },
    REMINDERS("reminders_channel") {
        @Override
        NotificationChannel createChannel(Context context) {
            // Also low importance, so reminders appear without a sound.
            NotificationChannel channel = new NotificationChannel(getChannelId(), context.getString(R.string.notification_channel_reminders_channel_name), NotificationManager.IMPORTANCE_LOW);
            channel.setDescription(context.getString(R.string.notification_channel_reminders_channel_description));
            return channel;
        }
    };

    /**
     * The id the system stores the channel under; changing it creates a separate channel on
     * devices.
     */
    private String channelId;

    NotificationChannelType(String id) {
        channelId = id;
    }

    public String getChannelId() {
        return channelId;
    }

    public static List<NotificationChannel> createAllChannels(Context context) {
        List<NotificationChannel> channels = new ArrayList<>();

        // values() returns the constants in declaration order, so the list holds one channel for
        // each constant in that order.
        for(NotificationChannelType channelType : NotificationChannelType.values()) {
            channels.add(channelType.createChannel(context));
        }

        return channels;
    }

    /**
     * Package-private and abstract, so each constant must supply its own channel settings.
     */
    abstract NotificationChannel createChannel(Context context);
}
