/*
 * Maps push-message command names to handlers that read string extras from a Bundle and then post
 * a notification, start an activity, send a local broadcast or start a vault sync. getCommand
 * turns the incoming command string into an entry, and the caller runs that entry's executeCommand
 * with the message extras. The notification paths build an activity Intent with createIntent, wrap
 * it with createPendingIntent and pass both to MessagingCommandHelper with a channel id. All syncs
 * go through the companion sync, which shares the passthroughToken field with setPassthroughToken
 * and received_totp and does nothing when that token equals the stored uid setting.
 */
package com.peldenia.android_apps.keeper.common.messaging

import android.app.Activity
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.text.TextUtils

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.peldenia.android_apps.keeper.common.KeeperNotificationChannel
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.deviceapproval.DeviceVerifiedBroadcast
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.reference.activity.DetailLoadActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.IncomingDeviceApprovalActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.VaultActivityParams
import com.peldenia.android_apps.keeper.common.reference.activity.VaultActivityReference
import com.peldenia.android_apps.keeper.common.sync.InternetSyncTask
import com.peldenia.android_apps.keeper.common.sync.SyncHandler
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.common.vault.FolderParams
import com.peldenia.android_apps.keeper.common.wear.async.AwaitingTotpTask
import com.peldenia.android_apps.keeper.utils.UserLocale
import com.peldenia.android_apps.keeper.wear.common.WearMessageData

import com.peldenia.android_apps.keeper.cache.DataCache
import com.peldenia.android_apps.keeper.common.PendingSharesDialog

import org.json.JSONArray

/**
 * Entry names must match incoming command strings exactly, including case, because getCommand
 * resolves them with valueOf, so renaming an entry changes which pushes it handles.
 */
enum class MessagingCommand {
    simple_alert {
        override fun executeCommand(context: Context, extras: Bundle) {
            // A tap goes through the default PendingIntent to the vault activity; the ACTION_VIEW
            // Intent has no target or data and is only handed to the helper alongside it.
            val commandHelper = MessagingCommandHelper(
                context,
                title(extras),
                message(extras),
                messageId(extras),
                this,
                Intent(Intent.ACTION_VIEW),
                defaultPendingIntent(context, messageId(extras))
            )
            val yesCaption = context.getString(R.string.OK)
            val notificationChannelId = KeeperNotificationChannel.REMINDERS.getId()

            commandHelper.showNotification(yesCaption, null, notificationChannelId)
        }
    },
    sharing_request {
        override fun executeCommand(context: Context, extras: Bundle) {
            val messageId = messageId(extras)
            // The Intent asks the vault to sync when it opens; when logged out, the
            // show_pending_share_dialog setting is also stored so it outlives this call.
            val pendingIntent = createIntent(
                context,
                VaultActivityReference.ACTIVITY_CLASS,
                messageId
            ).also {
                it.putExtra("auto_internet_sync", true)
                if (!LoginStatus.INSTANCE.isLoggedIn()) {
                    Database.setBooleanSetting("show_pending_share_dialog", true)
                }
            }.run {
                createPendingIntent(context, this)
            }

            // syncWithPendingSharesCheck posts a notification only when logged out, and after a
            // sync from an Activity it may open the pending-shares dialog.
            syncWithPendingSharesCheck(
                context,
                title(extras),
                message(extras),
                messageId,
                this,
                pendingIntent
            )
        }
    },
    sharing_notice {
        override fun executeCommand(context: Context, extras: Bundle) {
            // uid() prefers record_uid and falls back to shared_folder_uid, so this may be a
            // shared-folder id; when it is empty or missing, the detail screen gets only
            // push_message_id.
            val recordUid = uid(extras)
            val messageId = messageId(extras)
            val intent =
                createIntent(
                    context,
                    DetailLoadActivityReference.ACTIVITY_CLASS,
                    messageId
                ).also {
                    if (!TextUtils.isEmpty(recordUid)) {
                        it.putExtra("record_server_uid", recordUid)
                    }
                }
            val pendingIntent = createPendingIntent(context, intent)

            MessagingCommandHelper(
                context,
                title(extras),
                message(extras),
                messageId,
                this,
                intent,
                pendingIntent
            ).also {
                val notificationChannelId = KeeperNotificationChannel.SHARING.getId()

                // The captions are in the reverse order of simple_alert: no first caption, with OK
                // as the second.
                it.showNotification(null, context.getString(R.string.OK), notificationChannelId)
            }

            // Syncs only when keys are loaded; sync then makes its own login and offline checks.
            if (KeyManager.getInstance().haveKeys()) {
                sync(context, null, false)
            }
        }
    },
    share_accepted {
        override fun executeCommand(context: Context, extras: Bundle) {
            // A logged-out user gets neither a notification nor a sync. No Intent is passed, so
            // the helper has only the default PendingIntent to the vault.
            if (!LoginStatus.INSTANCE.isLoggedIn()) {
                return
            }

            val pendingIntent = defaultPendingIntent(context, messageId(extras))
            val commandHelper =
                MessagingCommandHelper(
                    context,
                    title(extras),
                    message(extras),
                    messageId(extras),
                    this,
                    null,
                    pendingIntent
                )
            val okCaption = context.getString(R.string.OK)
            val notificationChannelId = KeeperNotificationChannel.SHARING.getId()

            commandHelper.showNotification(okCaption, null, notificationChannelId)
            sync(context, null, false)
        }
    },
    share_denied {
        override fun executeCommand(context: Context, extras: Bundle) {
            // Same flow as share_accepted; only the enum entry handed to the helper differs.
            if (!LoginStatus.INSTANCE.isLoggedIn()) {
                return
            }

            val pendingIntent = defaultPendingIntent(context, messageId(extras))
            val commandHelper =
                MessagingCommandHelper(
                    context,
                    title(extras),
                    message(extras),
                    messageId(extras),
                    this,
                    null,
                    pendingIntent
                )
            val okCaption = context.getString(R.string.OK)
            val notificationChannelId = KeeperNotificationChannel.SHARING.getId()

            commandHelper.showNotification(okCaption, null, notificationChannelId)
            sync(context, null, false)
        }
    },
    sync {
        override fun executeCommand(context: Context, extras: Bundle) {
            // Ignores the extras, passes no listener and requests an incremental sync.
            sync(context, null, false)
        }
    },
    payment {
        override fun executeCommand(context: Context, extras: Bundle) {
            val balance = param1(extras)
            // Emptiness is checked first because TextUtils.isDigitsOnly returns true for an empty
            // string. A param1 of "120" posts the notification, while "12.5", "-3" or a missing
            // param1 post nothing.
            if (!TextUtils.isEmpty(balance)) {
                if (TextUtils.isDigitsOnly(balance)) {
                    val messageId = messageId(extras)
                    val intent =
                        createIntent(
                            context,
                            VaultActivityReference.ACTIVITY_CLASS,
                            messageId
                        )
                    val pendingIntent = createPendingIntent(context, intent)

                    MessagingCommandHelper(
                        context,
                        title(extras),
                        message(extras),
                        messageId,
                        this,
                        intent,
                        pendingIntent
                    ).also {
                        val notificationChannelId = KeeperNotificationChannel.REMINDERS.getId()

                        it.showNotification(
                            context.getString(R.string.OK),
                            context.getString(R.string.Cancel),
                            notificationChannelId
                        )
                    }
                }
            }
        }
    },
    backup_reminder {
        override fun executeCommand(context: Context, extras: Bundle) {
        }
    },
    awaiting_totp {
        override fun executeCommand(context: Context, extras: Bundle) {
            // param1 carries the two-factor type, which AwaitingTotpTask receives together with
            // the TwoFactorAuth mode before execute starts it.
            val tfType = param1(extras)
            AwaitingTotpTask(
                context,
                tfType,
                WearMessageData.TwoFactorMode.TwoFactorAuth
            ).execute()
        }
    },
    received_totp {
        override fun executeCommand(context: Context, extras: Bundle) {
            // Replaces a null token with an empty string, so the field is no longer null when sync
            // next compares it with the stored uid setting.
            if (passthroughToken == null) {
                passthroughToken = ""
            }

            // All push extras are forwarded unchanged under a local action. Only receivers
            // registered in this process with LocalBroadcastManager see them.
            Intent("received_totp_broadcast_action").also {
                it.putExtras(extras)
            }.run {
                LocalBroadcastManager.getInstance(context.applicationContext).sendBroadcast(this)
            }
        }
    },
    shared_folder {
        override fun executeCommand(context: Context, extras: Bundle) {
            if (!LoginStatus.INSTANCE.isLoggedIn()) {
                return
            }

            val messageId = messageId(extras)

            // The invite branch mirrors sharing_request but stores no show_pending_share_dialog
            // setting. The early return has already ruled out a logged-out user, so
            // syncWithPendingSharesCheck posts no notification here and only syncs with its dialog
            // listener.
            if ("invite" == operation(extras)) {
                val pendingIntent =
                    createIntent(
                        context,
                        VaultActivityReference.ACTIVITY_CLASS,
                        messageId
                    ).also {
                        it.putExtra("auto_internet_sync", true)
                    }.run {
                        createPendingIntent(context, this)
                    }

                syncWithPendingSharesCheck(
                    context,
                    title(extras),
                    message(extras),
                    messageId,
                    this,
                    pendingIntent
                )
            } else {
                val intent =
                    createIntent(
                        context,
                        VaultActivityReference.ACTIVITY_CLASS,
                        messageId
                    ).also {
                        val sharedFolderUID = uid(extras)
                        // With a shared folder uid, the vault opens on that folder through
                        // VaultActivityParams; without one, the intent carries no folder params.
                        if (!sharedFolderUID.isNullOrEmpty()) {
                            VaultActivityParams(FolderParams.SharedFolderParams(sharedFolderUID))
                                .putInIntent(it)
                        }
                    }
                val pendingIntent = createPendingIntent(context, intent)

                MessagingCommandHelper(
                    context,
                    title(extras),
                    message(extras),
                    messageId,
                    this,
                    intent,
                    pendingIntent
                ).also {
                    val notificationChannelId = KeeperNotificationChannel.SHARING.getId()

                    it.showNotification(
                        context.getString(R.string.Action_view),
                        context.getString(R.string.Cancel),
                        notificationChannelId
                    )
                }

                sync(context, null, false)
            }
        }
    },
    user_created {
        override fun executeCommand(context: Context, extras: Bundle) {
            // Only the username extra is forwarded, and it may be null.
            Intent("user_created_broadcast_action").also {
                it.putExtra(
                    "username",
                    username(extras)
                )
            }.run {
                LocalBroadcastManager.getInstance(context.applicationContext).sendBroadcast(this)
            }
        }
    },
    device_verified {
        override fun executeCommand(context: Context, extras: Bundle) {
            DeviceVerifiedBroadcast.broadcast(context.applicationContext)
        }
    },
    device_approval_request {
        override fun executeCommand(context: Context, extras: Bundle) {
            createIntent(
                context,
                IncomingDeviceApprovalActivityReference.ACTIVITY_CLASS,
                messageId(extras)
            ).also {
                // A logged-in user gets the approval screen at once with no notification. Starting
                // it from a non-Activity context works because createIntent already adds
                // FLAG_ACTIVITY_NEW_TASK.
                if (LoginStatus.INSTANCE.isLoggedIn()) {
                    context.startActivity(it)
                } else {
                    // A missing username or deviceName becomes an empty string, so the XXX and YYY
                    // placeholders in the are_you_signing_in text are replaced rather than left
                    // showing.
                    val username = username(extras) ?: ""
                    val deviceName = extras.getString("deviceName", "")

                    val message = context.getString(R.string.are_you_signing_in)
                        .replace("XXX", username)
                        .replace("YYY", deviceName)

                    // Built the same way as createPendingIntent: the request code comes from the
                    // clock, and the PendingIntent is one-shot and immutable.
                    val pendingIntent = PendingIntent.getActivity(
                        context.applicationContext,
                        System.currentTimeMillis().toInt(),
                        it,
                        PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                    )

                    MessagingCommandHelper(
                        context,
                        title(extras),
                        message,
                        messageId(extras),
                        this,
                        it,
                        pendingIntent
                    ).also {
                        val yesCaption = context.getString(R.string.Yes)
                        val noCaption = context.getString(R.string.No)
                        // Sign-in approval uses the CRITICAL channel, as do logged-out
                        // pending-share notices.
                        val notificationChannelId = KeeperNotificationChannel.CRITICAL.getId()

                        it.showNotification(yesCaption, noCaption, notificationChannelId)
                    }
                }
            }
        }
    },
    master_password_changed {
        override fun executeCommand(context: Context, extras: Bundle) {
            // master_password_changed, twofa_changed, user_locked and device_locked all pass the
            // full extras to the same session-invalidation check.
            SessionInvalidationPushHandler.newInstance(context).checkForSessionInvalidation(extras)
        }
    },
    twofa_changed {
        override fun executeCommand(context: Context, extras: Bundle) {
            SessionInvalidationPushHandler.newInstance(context).checkForSessionInvalidation(extras)
        }
    },
    user_locked {
        override fun executeCommand(context: Context, extras: Bundle) {
            SessionInvalidationPushHandler.newInstance(context).checkForSessionInvalidation(extras)
        }
    },
    device_locked {
        override fun executeCommand(context: Context, extras: Bundle) {
            SessionInvalidationPushHandler.newInstance(context).checkForSessionInvalidation(extras)
        }
    },
    username_changed {
        override fun executeCommand(context: Context, extras: Bundle) {
            UsernameChangedPushHandler.newInstance(context).handleUsernameChange(extras)
        }
    };

    /**
     * Each entry reads its own subset of string extras through the helpers below, and each helper
     * returns null for a missing key.
     */
    abstract fun executeCommand(context: Context, extras: Bundle)

    /**
     * Although it is called on an entry, this writes the companion's single field, so all entries
     * share the value and every later sync reads it.
     */
    fun setPassthroughToken(passthroughToken: String?) {
        Companion.passthroughToken = passthroughToken
    }

    fun title(extras: Bundle): String? {
        return extras.getString("title")
    }

    fun message(extras: Bundle): String? {
        return extras.getString("message")
    }

    fun messageId(extras: Bundle): String? {
        return extras.getString("message_id")
    }

    fun param1(extras: Bundle): String? {
        return extras.getString("param1")
    }

    fun operation(extras: Bundle): String? {
        return extras.getString("operation")
    }

    fun username(extras: Bundle): String? {
        return extras.getString("username")
    }

    fun uid(extras: Bundle): String? {
        // containsKey picks the key, so a record_uid present with a null value still wins over
        // shared_folder_uid. The result may be null.
        return extras.getString(if (extras.containsKey("record_uid")) "record_uid" else "shared_folder_uid")
    }

    companion object {
        /**
         * Shared by all entries. It stays null until setPassthroughToken or received_totp sets it.
         */
        private var passthroughToken: String? = null

        @JvmStatic
        fun clearNotification(
            context: Context,
            notificationId: Int
        ) {
            // A negative id such as -1 means there is no notification to cancel, so nothing
            // happens.
            if (notificationId > -1) {
                val manager = context.getSystemService(
                    Context.NOTIFICATION_SERVICE
                ) as NotificationManager
                manager.cancel(notificationId)
            }
        }

        private fun getSyncName(): String {
            var name = Database.getStringSetting("sync_name")
            if (name.isNullOrBlank()) {
                // A blank stored name falls back to the device model, upper-cased with the user's
                // locale, so a model of ab-12 becomes AB-12.
                name = Build.MODEL.uppercase(UserLocale.INSTANCE.locale)
            }

            return name
        }

        private fun getPassThroughToken(): String {
            // Reads the stored uid setting, which sync compares against passthroughToken.
            return Database.getStringSetting("uid")
        }

        /**
         * The checks run in order. A passthrough match returns silently; a logged-out or offline
         * state stores sync_down_on_resume and returns; an empty sync name returns. Only after all
         * three does a task start.
         */
        protected fun sync(context: Context, listener: InternetSyncTask.InternetSyncListener?, isFullSync: Boolean) {
            val readPassThroughToken = getPassThroughToken()
            // When the stored uid equals the token set through setPassthroughToken or
            // received_totp, nothing runs and no resume setting is stored either.
            if (readPassThroughToken == passthroughToken) {
                return
            }

            if (!LoginStatus.INSTANCE.isLoggedIn() || KeyManager.getInstance().isOfflineMode) {
                Database.setBooleanSetting("sync_down_on_resume", true)
                return
            }
            if (TextUtils.isEmpty(getSyncName())) {
                return
            }

            // sIsFullSync is a static on SyncHandler, so it is set before the task is created.
            // Every caller in this enum passes false.
            SyncHandler.sIsFullSync = isFullSync

            // Only an Activity context gets the listener. For a service or application context the
            // listener is dropped, so the pending-shares dialog never opens there.
            val sync = if (context is Activity) {
                InternetSyncTask(context, listener)
            } else {
                InternetSyncTask(context)
            }
            try {
                // A new task is always PENDING. The check and the caught IllegalStateException
                // cover executeOnExecutor rejecting a task that has already run. The serial
                // executor queues this sync behind any other AsyncTask on it.
                if (sync.status == AsyncTask.Status.PENDING) {
                    sync.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR)
                }
            } catch (ignore: IllegalStateException) {
            }
        }

        private fun syncWithPendingSharesCheck(
            context: Context,
            title: String?,
            message: String?,
            messageId: String?,
            command: MessagingCommand,
            pendingIntent: PendingIntent
        ) {
            val listener = object : InternetSyncTask.InternetSyncListener {
                override fun onInternetSyncComplete(changesMade: Boolean) {
                    // Runs after every completed sync, whatever changesMade is. Only the last uid
                    // in the cached array is shown, so with three pending shares it picks index 2.
                    val pendingShares = pendingShares
                    val length = pendingShares.length()
                    if (length > 0 && LoginStatus.INSTANCE.isLoggedIn()) {
                        val uid = pendingShares.optString(length - 1)
                        // The Activity cast holds because sync attaches this listener only when
                        // the context is an Activity. command.ordinal is passed, so reordering the
                        // entries changes the value the dialog receives.
                        val dialog = PendingSharesDialog.createDialog(
                            context as Activity,
                            uid,
                            command.ordinal,
                            messageId
                        )
                        dialog.show()
                    }
                }

                override fun onInternetSyncCancelled() {}
                override fun onInternetSyncMessage(message: String?) {}

                // Read again on each access. A missing cache entry or a value that is not a
                // JSONArray gives an empty array, so length is 0 and no dialog opens.
                private val pendingShares: JSONArray
                    get() {
                        val dataCacheValueOptional =
                            DataCache.Instance.get(DataCache.Key.PendingShares)
                        return if (dataCacheValueOptional.isPresent
                            && dataCacheValueOptional.item is JSONArray
                        ) {
                            dataCacheValueOptional.item as JSONArray
                        } else JSONArray()
                    }
            }

            // A logged-out user sees a notification with no captions on the CRITICAL channel; a
            // logged-in user sees none and gets only the dialog path. sync still runs, and when
            // logged out it only stores sync_down_on_resume.
            if (!LoginStatus.INSTANCE.isLoggedIn()) {
                MessagingCommandHelper(
                    context,
                    title,
                    message,
                    messageId,
                    command,
                    null,
                    pendingIntent
                ).apply {
                    val notificationChannelId = KeeperNotificationChannel.CRITICAL.getId()

                    showNotification(null, null, notificationChannelId)
                }
            }
            sync(context, listener, false)
        }

        fun getCommand(commandStr: String?): MessagingCommand? {
            if (commandStr.isNullOrBlank()) {
                return null
            }
            try {
                // Enum names can't begin with a digit, so "2fa" commands map to "twofa" entries
                val modifiedCommand = commandStr.replace("2fa", "twofa")
                // The scan ignores case but valueOf does not. A string such as SYNC passes the
                // scan, valueOf throws, and the catch returns null, so only exact entry names
                // resolve.
                if (MessagingCommand.values().any {
                        it.name.equals(modifiedCommand, ignoreCase = true)
                    }) {
                    return MessagingCommand.valueOf(modifiedCommand)
                }
                return null
            } catch (e: IllegalArgumentException) {
                return null
            }
        }

        fun createIntent(
            context: Context,
            destinationClass: Class<*>?,
            messageId: String?
        ): Intent {
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
            // application context rather than an Activity, and SINGLE_TOP reuses the target if it
            // is already on top. A null messageId is stored as a null push_message_id extra.
            return Intent(context.applicationContext, destinationClass).also {
                it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                it.putExtra("push_message_id", messageId)
            }
        }

        fun createPendingIntent(context: Context, intent: Intent): PendingIntent {
            // The request code is the current time in milliseconds cut to an Int, so calls in
            // different milliseconds get separate PendingIntents instead of one replacing another.
            // FLAG_ONE_SHOT lets each one fire only once.
            return PendingIntent.getActivity(
                context.applicationContext,
                System.currentTimeMillis().toInt(),
                intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
            )
        }

        fun defaultPendingIntent(context: Context, messageId: String?): PendingIntent {
            // Opens the vault activity with only push_message_id. It is used for notifications
            // that have no screen of their own.
            return createIntent(context, VaultActivityReference.ACTIVITY_CLASS, messageId).run {
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                createPendingIntent(context, this)
            }
        }
    }
}
