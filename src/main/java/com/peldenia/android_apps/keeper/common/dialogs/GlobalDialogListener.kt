/*
 * Callback for when a dialog has been dismissed.
 */
package com.peldenia.android_apps.keeper.common.dialogs

interface GlobalDialogListener {
    fun onDialogDismissed()
}
