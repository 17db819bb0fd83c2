/*
 * Declares four deprecated callbacks that an implementing activity receives: the start and end of
 * a UI update, a pay-now dialog state, and the dialog's negative button press.
 */
package com.peldenia.android_apps.keeper.common.reference.activity

@Deprecated("Strong dependency band aid")
interface VaultActivityInterface {

    @Deprecated("Strong dependency band aid")
    fun onECUpdateUIStarted()

    @Deprecated("Strong dependency band aid")
    fun onECUpdateUIFinished()

    @Deprecated("Strong dependency band aid")
    fun onECPayNowDialogState()

    @Deprecated("Strong dependency band aid")
    fun onPayNowDialogNegativeButtonPressed()
}
