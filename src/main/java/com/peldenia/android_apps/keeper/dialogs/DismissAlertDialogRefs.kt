/*
 * Keeps one process-wide list of dialogs so they can all be closed at once. Callers register each
 * Dialog with addDialog, and dismissAllDialogs later dismisses the ones still showing and empties
 * the list. Both methods lock the same companion object, so a registration cannot interleave with
 * a sweep.
 */
package com.peldenia.android_apps.keeper.dialogs

import android.app.Dialog
import android.content.Context

import com.peldenia.android_apps.keeper.accountrecoveryapi.AccountRecoveryStatusProvider

import java.util.ArrayList

class DismissAlertDialogRefs {
    companion object {
        private val dialogs: MutableList<Dialog> = ArrayList()

        @Deprecated(message = "Use a DialogFragment instead")
        @JvmStatic
        @Synchronized
        fun addDialog(dialog: Dialog) {
            dialogs.add(dialog)
        }

        @Deprecated(message = "Use a DialogFragment instead")
        @JvmStatic
        @Synchronized
        fun dismissAllDialogs(context: Context) {
            val accountRecoveryStatus = AccountRecoveryStatusProvider(context).accountRecoveryStatus
            // While account recovery is in progress, nothing is dismissed and the list is kept, so
            // a later call still sees those dialogs.
            if (accountRecoveryStatus.isInProgress) {
                return
            }
            for (dialog in dialogs) {
                if (dialog.isShowing) {
                    dismiss(dialog)
                }
            }
            dialogs.clear()
        }

        /**
         * Catching IllegalArgumentException keeps one failing dialog from stopping the loop or
         * skipping the clear.
         */
        private fun dismiss(dialog: Dialog) {
            try {
                dialog.dismiss()
            } catch (_: IllegalArgumentException) {
                // ignore
            }
        }
    }
}
