/*
 * Turns a messaging notification into a dialog. A sharing request shows the pending-shares dialog
 * for the first cached pending share, or nothing when none are cached. Any other command gets an
 * alert whose buttons mark an analytics session, start the given intent as a service or activity,
 * and clear the notification. Pending shares are read from DataCache on every call, and anything
 * other than a present JSONArray counts as empty.
 */
package com.peldenia.android_apps.keeper.common.dialogs

import android.app.Dialog
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import com.peldenia.android_apps.keeper.cache.DataCache
import com.peldenia.android_apps.keeper.common.PendingSharesDialog
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.analytics.Analytics
import com.peldenia.android_apps.keeper.common.analytics.AnalyticsEventSession
import com.peldenia.android_apps.keeper.common.messaging.MessagingCommand
import com.peldenia.android_apps.keeper.dialogs.DismissOnPauseAlertDialogBuilder
import com.peldenia.android_apps.keeper.utils.StringUtil

import org.json.JSONArray

object NotificationDialogHelper {
    private const val TAG = "NotificationDialogHelper"

    /**
     * Returns null for a sharing request when no pending shares are cached; the alert branch
     * returns a dialog that is created but not yet shown.
     */
    @JvmStatic
    fun createDialog(
        activity: FragmentActivity, title: String,
        message: String?, messageId: String?,
        positiveButton: String?, negativeButton: String?,
        positiveIntent: Intent?, negativeIntent: Intent?,
        notificationId: Int, command: MessagingCommand
    ): Dialog? =
        when (command) {
            MessagingCommand.sharing_request -> {
                if (hasPendingShares()) {
                    // Only the first cached share is passed on, read as a string.
                    PendingSharesDialog.createDialog(
                        activity,
                        getPendingShares().optString(0),
                        notificationId,
                        messageId
                    )
                } else null
            }

            else -> {
                // The session is started before the dialog is built; the next() and cancel() calls
                // below mark which way the user left the dialog.
                val session =
                    AnalyticsEventSession(
                        activity,
                        Analytics.AnalyticsEventType.notification,
                        messageId
                    )
                session.init()
                val builder = DismissOnPauseAlertDialogBuilder(activity)
                // The title is set only when it is non-blank and differs from the app name,
                // ignoring case. A title equal to the app name in any letter case leaves the
                // dialog untitled.
                if (StringUtil.notBlank(title) && !title.equals(
                        activity.getString(R.string.app_name),
                        true
                    )
                ) {
                    builder.setTitle(title)
                }
                // Back or an outside touch ends the session as cancelled, the same as the negative
                // button.
                val dialog = builder
                    .setMessage(message)
                    .setOnCancelListener { session.cancel() }
                    .apply {
                        // A button is added only when its label is non-empty, so a null or empty
                        // label means no button.
                        if (! TextUtils.isEmpty(positiveButton)) {
                            setPositiveButton(positiveButton, { dialog: DialogInterface?, which: Int ->
                                session.next()
                                // A null intent skips launching, but the notification is still
                                // cleared afterwards.
                                positiveIntent?.run {
                                    startIntent(
                                        activity,
                                        this
                                    )
                                }
                                MessagingCommand.clearNotification(activity, notificationId)
                            })
                        }
                        if (! TextUtils.isEmpty(negativeButton)) {
                            setNegativeButton(negativeButton, { dialog: DialogInterface?, which: Int ->
                                session.cancel()
                                negativeIntent?.run {
                                    startIntent(
                                        activity,
                                        this
                                    )
                                }
                                MessagingCommand.clearNotification(activity, notificationId)
                            })
                        }
                    }
                dialog.create()
            }
        }

    /**
     * Uses startService when the target class is a Service subclass, and startActivity otherwise.
     * An intent without an explicit component, or whose class cannot be loaded, is dropped
     * silently.
     */
    private fun startIntent(
        context: Context, intent: Intent
    ) {
        val component = intent.component ?: return
        val componentClass = getClassFromComponentName(component) ?: return
        when {
            Service::class.java.isAssignableFrom(componentClass) -> {
                context.startService(intent)
            }

            else -> {
                context.startActivity(intent)
            }
        }
    }

    /**
     * Maps a missing class to null instead of throwing, so startIntent can skip unknown
     * components.
     */
    private fun String.toClass() = try {
        Class.forName(this)
    } catch (e: ClassNotFoundException) {
        null
    }

    private fun getClassFromComponentName(componentName: ComponentName?): Class<*>? =
        componentName?.className?.toClass()

    /**
     * Falls back to an empty array when the cache entry is absent or not a JSONArray, so callers
     * can index and measure it without null checks.
     */
    private fun getPendingShares() = DataCache.Instance.get(DataCache.Key.PendingShares)
        .takeIf { it.isPresent && it.item is JSONArray }
        ?.item as JSONArray? ?: JSONArray()

    /**
     * True only when the cached array holds at least one entry.
     */
    fun hasPendingShares() = getPendingShares().length() > 0
}
