/*
 * Shows a system notification for a MessagingCommand and reports it to the Context when that
 * Context implements MessagingCommandListener. As an InternetSyncNewOwnerListener it reacts only
 * to the owner-aware completion callback; the other callbacks do nothing. showNotification can
 * also be called directly with button labels and a channel id. Those labels go to the listener
 * only, not onto the notification itself.
 */
package com.peldenia.android_apps.keeper.common.messaging

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat

import com.peldenia.android_apps.keeper.common.KeeperNotificationChannel
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.analytics.Analytics
import com.peldenia.android_apps.keeper.common.analytics.AnalyticsEventSession
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.sync.InternetSyncTask

class MessagingCommandHelper (private val context : Context, private val title : String?, private val message : String?, private val messageId : String?, private val command : MessagingCommand, private val positiveIntent : Intent?, private val pendingIntent : PendingIntent?) : InternetSyncTask.InternetSyncNewOwnerListener {

    override fun onInternetSyncMessage(message: String?) {

    }

    override fun onInternetSyncCancelled() {

    }

    override fun onInternetSyncComplete(success: Boolean) {
    }

    override fun onInternetSyncComplete(success: Boolean, isOwner: Boolean) {
        // Only a successful sync that reports this user is not the owner shows the notification,
        // on the critical channel with no positive button and an OK negative label.
        if (success && !isOwner) {
            val positiveButton: String?
            val negativeButton: String?

            positiveButton = null
            negativeButton = context.getString(R.string.OK)
            showNotification(positiveButton, negativeButton, KeeperNotificationChannel.CRITICAL.id)
        }
    }

    fun showNotification(positiveButton: String?, negativeButton: String?, channelId: String) {

        // An analytics session for the notification is started only while no user is logged in.
        if (!LoginStatus.INSTANCE.isLoggedIn()) {
            AnalyticsEventSession(context, Analytics.AnalyticsEventType.notification, messageId).init()
        }

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        var mnTitle = title
        if (mnTitle == null) {
            mnTitle = context.getString(R.string.app_name)
        }

        val builder = NotificationCompat.Builder(context.applicationContext, channelId)
                .setSmallIcon(R.drawable.comeback_notification)
                .setAutoCancel(true)
                .setContentTitle(mnTitle)
                .setContentText(message)
                .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                .setDefaults(Notification.DEFAULT_VIBRATE or Notification.DEFAULT_SOUND or Notification.DEFAULT_LIGHTS)

        if (pendingIntent != null)
            builder.setContentIntent(pendingIntent)


        // Using the command's ordinal as the id means a newer notification for the same command
        // replaces the earlier one, while different commands stack.
        val notificationId = command.ordinal
        notificationManager.notify(notificationId, builder.build())

        if (context is MessagingCommandListener)
            // The negative intent is always passed as null.
            context.notificationShown(mnTitle, message, positiveButton, negativeButton, positiveIntent, null, notificationId, messageId, command)

    }

    companion object {
        private val TAG = "MessagingCommandHelper"
    }

}
