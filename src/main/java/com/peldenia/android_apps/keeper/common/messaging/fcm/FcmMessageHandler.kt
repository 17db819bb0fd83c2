/*
 * Turns an incoming Firebase Cloud Messaging message into a Bundle and passes it to one of two
 * command handlers. Messages whose data has the "_ab" key are copied into the bundle key by key.
 * Any other message must carry a "message" entry, which is handed to the encrypted notification
 * parser. handleFcmMessage runs the whole path: convert, attach the shared messenger if one is
 * set, then choose BrazeCommandHandler or MessagingCommandHandler by the same "_ab" key.
 */
package com.peldenia.android_apps.keeper.common.messaging.fcm

import android.content.Context
import android.os.Bundle
import com.peldenia.android_apps.keeper.common.messaging.BrazeCommandHandler
import com.peldenia.android_apps.keeper.common.messaging.EncryptedNotificationParser
import com.peldenia.android_apps.keeper.common.messaging.MessagingCommandHandler
import com.peldenia.android_apps.keeper.common.messaging.MessengerHolder
import com.google.firebase.messaging.RemoteMessage

class FcmMessageHandler(
    private val context: Context,
    private val encryptedNotificationParser: EncryptedNotificationParser,
) {
    fun convertRemoteMessageToBundle(message: RemoteMessage): Bundle? {
        // An empty data map gives null, which handleFcmMessage reports as false.
        if (message.data == null || message.data.size == 0) return null

        return if (isBrazePushNotification(message)) {
            convertBrazeRemoteMessageToBundle(message)
        } else {
            // For non Braze push need to decrypt first
            val data = message.data["message"]

            // A missing or blank "message" entry returns null without calling the parser;
            // otherwise the parser's result, which may be null, is returned.
            return if (data.isNullOrBlank()) null
            else {
                val bundle: Bundle? = encryptedNotificationParser.parseSnsPayload(data)
                bundle
            }
        }

    }

    private fun isBrazePushNotification(remoteMessage: RemoteMessage): Boolean {
        return remoteMessage.data.containsKey("_ab")
    }

    fun handleFcmMessage(message: RemoteMessage): Boolean {
        val bundle = convertRemoteMessageToBundle(message)
            ?: return false // Return false if conversion fails

        MessengerHolder.INSTANCE.messenger?.let {
            bundle.putParcelable("MESSENGER", it)
        }

        // Copied messages keep "_ab" and reach BrazeCommandHandler; a parsed bundle does so only
        // if the parser's output holds that key.
        return if (bundle.containsKey("_ab")) {
            BrazeCommandHandler().onHandleMessage(context, bundle)
        } else {
            MessagingCommandHandler().onHandleMessage(context, bundle)
        }
    }

    private fun convertBrazeRemoteMessageToBundle(remoteMessage: RemoteMessage): Bundle {
        val remoteMessageData: MutableMap<String, String> = remoteMessage.data
        val bundle = Bundle()

        for ((key, value) in remoteMessageData) {
            // Put each key-value pair into the Bundle
            bundle.putString(key, value)
        }

        return bundle
    }
}
