/*
 * Callback a Context implements to learn that MessagingCommandHelper posted a notification, with
 * its text, button labels, intents and id.
 */
package com.peldenia.android_apps.keeper.common.messaging

import android.content.Intent

interface MessagingCommandListener {
    fun notificationShown(title: String?, message: String?, positiveButton: String?, negativeButton: String?, positiveIntent: Intent?, negativeIntent: Intent?,
                          notificationId: Int, messageId: String?, command: MessagingCommand?)
}
