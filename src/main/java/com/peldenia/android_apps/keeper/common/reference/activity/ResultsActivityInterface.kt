package com.peldenia.android_apps.keeper.common.reference.activity

/**
 * Implemented by the results activity, so shared code can call it through this interface rather
 * than the concrete class.
 */
@Deprecated("Strong dependency band aid")
interface ResultsActivityInterface {
    //Associated Billing Dialogs Methods
    @Deprecated("Strong dependency band aid")
    fun onPayNowDialogNegativeButtonPressed()

    //Methods associated with updating the ui when an event occurs in event controller.
    @Deprecated("Strong dependency band aid")
    fun onECUpdateUIStarted()

    @Deprecated("Strong dependency band aid")
    fun onECPayNowDialogState()

    @Deprecated("Strong dependency band aid")
    fun onECUpdateUIFinished()
}
