package com.peldenia.android_apps.keeper.dialogs

/**
 * Listener interface for handling events when a PLG dialog is dismissed.
 */
interface PlgDialogListener {
    /**
     * Called when the PLG dialog is dismissed.
     */
    fun onPlgDialogDismissed()
}
