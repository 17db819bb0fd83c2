/*
 * Runs each start request on a background HandlerThread. onStartCommand posts the intent and start
 * id to ServiceHandler, which reads a command name and a WearMessage from the extras that
 * createIntent writes. With both present, the command runs in this process when MessengerHolder
 * has no outgoing messenger; otherwise it is sent through that messenger as message 1 with the
 * command in its bundle. The verify notification is then cancelled. Every request, valid or not,
 * ends with stopSelf for its own start id, and onDestroy quits the looper.
 */
package com.peldenia.android_apps.keeper.common.wear.service

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Process
import android.os.RemoteException
import com.peldenia.android_apps.keeper.common.messaging.MessengerHolder
import com.peldenia.android_apps.keeper.common.notification.NotificationId
import com.peldenia.android_apps.keeper.utils.CoreUtils
import com.peldenia.android_apps.keeper.wearapi.WearMessage
import com.peldenia.android_apps.keeper.wearapi.WearMessageData
import java.util.Objects

class DnaWatchDisconnectedNotificationService : Service() {
    private var serviceHandler: ServiceHandler? = null
    /**
     * Kept so onDestroy can quit the background thread.
     */
    private var looper: Looper? = null

    inner class ServiceHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            // A sticky restart delivers no intent
            val intent = msg.obj as? Intent ?: run {
                // stopSelf with a start id stops the service only if no newer start request has
                // arrived since.
                stopSelf(msg.arg1)
                return
            }
            // Only the name "verify_or_deny_dna" gives a command; any other name or a missing
            // extra gives null.
            val command = parseCommand(intent)
            val wearMessage = parseWearMessage(intent)

            if (command == null) {
                stopSelf(msg.arg1)
                return
            }

            if (wearMessage == null) {
                stopSelf(msg.arg1)
                return
            }

            val messageData = WearMessageData(command.name, "", wearMessage)
            val messenger = MessengerHolder.getOutgoingMessenger()
            if (messenger == null) {
                // Without a messenger the command runs on this background thread, with the service
                // as its context.
                command.execute(this@DnaWatchDisconnectedNotificationService, messageData)
            } else {
                val message = Message.obtain()
                message.what = 1
                message.obj = messageData
                val data = Bundle()
                data.putSerializable("MESSAGING_COMMAND", command)
                message.data = data
                // A RemoteException is swallowed, so the notification is still cancelled and the
                // request stopped when delivery fails.
                try {
                    messenger.send(message)
                } catch (e: RemoteException) {
                    // Ignored
                }
            }
            cancelVerifyNotification()
            stopSelf(msg.arg1)
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        val thread = HandlerThread("DnaHandleNotificationService", Process.THREAD_PRIORITY_BACKGROUND)
        thread.start()

        looper = thread.looper
        serviceHandler = ServiceHandler(Objects.requireNonNull(thread.looper))
    }

    override fun onDestroy() {
        looper?.quit()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Null only if onCreate has not built the handler; the request is then dropped.
        val msg = serviceHandler?.obtainMessage()
        if (msg != null) {
            msg.arg1 = startId
            msg.obj = intent
            serviceHandler?.sendMessage(msg)
        }
        // After a restart the system may redeliver a null intent, which handleMessage stops at
        // once.
        return START_STICKY
    }

    companion object {
        private val tag = DnaWatchDisconnectedNotificationService::class.java.simpleName

        /**
         * The extra keys must match those read by parseCommand and parseWearMessage.
         */
        fun createIntent(context: Context, wearMessageData: WearMessage, command: WearMessagingCommand): Intent {
            val intent = Intent(context, DnaWatchDisconnectedNotificationService::class.java)
            intent.putExtra("wear_command_key", command.name)
            intent.putExtra("wear_message_key", wearMessageData)
            return intent
        }

        private fun parseWearMessage(intent: Intent): WearMessage? {
            return intent.extras?.let {
                CoreUtils.getParcelableCompat(it, "wear_message_key", WearMessage::class.java)
            }
        }

        private fun parseCommand(intent: Intent): WearMessagingCommand? {
            return intent.extras?.let {
                val strCommand = it.getString("wear_command_key")
                if (strCommand == null) {
                    null
                } else if (strCommand == "verify_or_deny_dna") {
                    WearMessagingCommand.verify_or_deny_dna
                } else {
                    null
                }
            }
        }
    }

    private fun cancelVerifyNotification() {
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(NotificationId.WearVerifyNotificationId.id)
    }
}
