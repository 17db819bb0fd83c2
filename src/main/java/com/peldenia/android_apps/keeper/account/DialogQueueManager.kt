/*
 * Shows dialogs one at a time from a first-in, first-out queue. enqueue appends a dialog and tries
 * to show it, but a dialog appears only when none is current and the lifecycle is at least
 * STARTED. Until then items wait until showNextDialogIfNeeded is called again. Each shown dialog
 * wraps the caller's receiver, so any button click or dismiss clears the current dialog and shows
 * the next one. reset dismisses the current dialog and drops everything pending.
 */
package com.peldenia.android_apps.keeper.account

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.peldenia.android_apps.keeper.dialogs.DialogTypes
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver

class DialogQueueManager(

    private val fragmentManager: FragmentManager,

    private val context: Context,

    lifecycleOwner: LifecycleOwner,

    private val dialogTag: String
) {
    private val lifecycle: Lifecycle = lifecycleOwner.lifecycle

    private val queue = ArrayDeque<DialogData>()
    /**
     * Non-null while a dialog is showing; it blocks further dialogs from being shown.
     */
    private var currentDialog: KeeperDialogFragment? = null

    companion object {
        private val TAG: String = DialogQueueManager::class.java.simpleName
    }

    data class DialogData(
        val dialogTypes: DialogTypes,
        val title: String?,
        val message: String,
        val positiveButton: String,
        val negativeButton: String?,
        val eventReceiver: SimpleDialogEventReceiver,
    )

    /**
     * Leaves the dialog that is currently shown open.
     */
    fun clearQueue() {
        queue.clear()
    }

    fun dismissCurrentDialog() {
        currentDialog?.dismiss()
        // Cleared so that the next showNextDialogIfNeeded call can show a queued dialog.
        currentDialog = null
    }

    fun enqueue(dialogData: DialogData) {
        queue.addLast(dialogData)
        showNextDialogIfNeeded()
    }

    private fun isStarted(): Boolean {
        return lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
    }

    fun reset() {
        dismissCurrentDialog()
        clearQueue()
    }

    fun showNextDialogIfNeeded() {
        if (currentDialog != null) {
            return
        }
        // When not started, the item is not removed, so it stays first in the queue for a later
        // call.
        if (!isStarted()) {
            return
        }
        val dialogData = queue.removeFirstOrNull()
        // Empty queue: nothing to show.
        if (dialogData == null) {
            currentDialog = null
            return
        }

        // Forwards each event to the queued receiver, then shows the next queued dialog.
        val keeperDialogEventReceiver = object : SimpleDialogEventReceiver() {
            // The caller's receiver runs before the next dialog appears, so it can still enqueue
            // or reset first.
            override fun onPositiveButtonClick() {
                dialogData.eventReceiver.onPositiveButtonClick()
                currentDialog = null
                showNextDialogIfNeeded()
            }

            override fun onNegativeButtonClick() {
                dialogData.eventReceiver.onNegativeButtonClick()
                currentDialog = null
                showNextDialogIfNeeded()
            }

            override fun onDismiss() {
                dialogData.eventReceiver.onDismiss()
                currentDialog = null
                showNextDialogIfNeeded()
            }
        }
        val dialog = KeeperDialogFragment.Builder(dialogData.dialogTypes, context)
            .title(dialogData.title)
            .message(dialogData.message)
            .positiveButtonText(dialogData.positiveButton)
            .negativeButtonText(dialogData.negativeButton)
            .setEventReceiver(keeperDialogEventReceiver)
            .cancelable(false)
            .build()
        // Set before show so that a reentrant call sees a current dialog and returns.
        currentDialog = dialog
        currentDialog?.show(fragmentManager, dialogTag)
    }
}
