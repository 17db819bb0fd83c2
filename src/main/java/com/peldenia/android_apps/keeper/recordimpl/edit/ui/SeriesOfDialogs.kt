/*
 * Shows a view event's dialogs one after another, and each appears only after the previous one's
 * positive button is pressed. Call showNextDialog to start the chain. The shared iterator is
 * consumed across calls, so each entry is shown at most once.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui

import android.os.Handler
import android.os.Looper

import androidx.fragment.app.FragmentActivity

import com.peldenia.android_apps.keeper.dialogs.KeeperDialogEventReceiver
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider

class SeriesOfDialogs(
    private val activity: FragmentActivity,
    private val resourceProvider: ResourceProvider,
    viewEvent: RecordEditViewEvent.SeriesOfDialogsToDisplay
) {
    private val messages = viewEvent.dialogs.iterator()

    fun showNextDialog() {
        while (messages.hasNext()) {
            val next = messages.next()
            // Entries without a message are skipped; for messages [null, "A"], only "A" is shown.
            val text = next.message ?: continue
            displayDialog(text, next.titleResId, next.positiveButtonResId) {
                showNextDialog()
            }
            // Only one dialog opens per call, and the positive-click callback resumes the loop.
            break
        }
    }

    fun displayDialog(
        message: String,
        titleResId: Int,
        positiveButtonResId: Int,
        callOnAcknowledged: () -> Unit
    ) {
        KeeperDialogFragment.Builder()
            .title(resourceProvider.getString(titleResId))
            .message(message)
            .positiveButtonText(resourceProvider.getString(positiveButtonResId))
            .setEventReceiver(KeeperDialogEventReceiver(Handler(Looper.getMainLooper()), object : SimpleDialogEventReceiver() {
                override fun onPositiveButtonClick() {
                    callOnAcknowledged()
                }
            }))
            .build()
            .show(activity.supportFragmentManager, KeeperDialogFragment.TAG)
    }
}
