/*
 * Keeps a shared list of plain dialogs so they can be closed together later. addDialog records
 * each dialog, and dismissAllDialogs closes those still showing and then empties the list. Both
 * methods lock on the companion, so adding and dismissing never interleave.
 */
package com.peldenia.android_apps.keeper.common.view

import android.app.Dialog
import com.peldenia.android_apps.keeper.common.account.recovery.AccountRecoveryLogic
import com.peldenia.android_apps.keeper.common.util.extensions.logD
import kotlin.jvm.JvmStatic

class DismissAlertDialogRefs {
    companion object {
        private val TAG = DismissAlertDialogRefs::class.java.simpleName
        /**
         * Holds each dialog until the list is cleared, duplicates included.
         */
        private var dialogs: MutableList<Dialog> = mutableListOf()

        @Deprecated("Use a DialogFragment instead", ReplaceWith("N/A"))
        @JvmStatic
        @Synchronized
        fun addDialog(dialog: Dialog) {
            dialogs.add(dialog)
        }

        @Deprecated("Use a DialogFragment instead", ReplaceWith("N/A"))
        @JvmStatic
        @Synchronized
        fun dismissAllDialogs() {
            // Returning here keeps every dialog in the list for a later call.
            if (AccountRecoveryLogic.isInProgress()) {
                return
            }

            dialogs.filter { it.isShowing }.forEach {
                dismiss(it)
            }

            dialogs.clear()
        }

        private fun dismiss(dialog: Dialog) {
            try {
                dialog.dismiss()
            } catch (e: IllegalArgumentException) {
                dialog.logD { "${e.message} $TAG.dismiss IllegalArgumentException Checked" }
            }
        }
    }
}
