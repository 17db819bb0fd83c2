/*
 * Shows a list of dialog messages one at a time, each after the previous one is acknowledged. The
 * constructor takes the dialogs from a FilesViewEvent.SeriesOfDialogsToDisplay and keeps one
 * iterator over them. displaySeriesOfDialogs pulls from that iterator until it finds an entry with
 * a message, shows it through displayDialog, and stops. That dialog's positive-button handler
 * calls displaySeriesOfDialogs again, so the shared iterator resumes where it left off.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.filesfragment.presentation

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogEventReceiver
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver

class SeriesOfDialogs(
    private val fragmentActivity: FragmentActivity,
    private val resourceProvider: ResourceProvider,
    viewEvent: FilesViewEvent.SeriesOfDialogsToDisplay
) {

    /**
     * The iterator is created once, so no entry is shown twice; once it is used up, later calls
     * show nothing.
     */
    private val iterator = viewEvent.dialogs.iterator()

    fun displaySeriesOfDialogs() {
        // Shows the next dialog that has a message; acknowledging it shows the one after.
        while (iterator.hasNext()) {
            val dialogMessage = iterator.next()
            // Entries with a null message are skipped: for [null, "A", "B"], the first call shows
            // "A", and pressing its positive button shows "B".
            dialogMessage.message?.let { message ->
                displayDialog(message, dialogMessage.titleResId, dialogMessage.positiveButtonResId) {
                    displaySeriesOfDialogs()
                }
                // Returning here leaves the later entries for the acknowledgement callback;
                // without it, every remaining dialog would be shown at once.
                return
            }
        }
    }

    private fun displayDialog(
        message: String,
        titleResId: Int,
        positiveButtonResId: Int,
        callOnAcknowledged: () -> Unit
    ) {
        val eventReceiver = KeeperDialogEventReceiver(
            Handler(Looper.getMainLooper()),
            object : SimpleDialogEventReceiver() {
                override fun onPositiveButtonClick() {
                    callOnAcknowledged.invoke()
                }
            }
        )
        val keeperDialogFragment = KeeperDialogFragment.Builder()
            .title(resourceProvider.getString(titleResId))
            .message(message)
            .positiveButtonText(resourceProvider.getString(positiveButtonResId))
            .setEventReceiver(eventReceiver)
            .build()

        val fragmentManager = fragmentActivity.supportFragmentManager
        keeperDialogFragment.show(fragmentManager, KeeperDialogFragment.TAG)
    }
}
