/*
 * One-off messages for the verification screen: either a toast with text, or a dialog with a
 * title, a message and one positive-button label.
 */
package com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.presentation

sealed class RegistrationVerifyAccountViewEvent {
    data class ToastMessage(val message: String) : RegistrationVerifyAccountViewEvent()

    data class DialogMessage(
        val title: String,
        val message: String,
        val positiveButton: String
    ) : RegistrationVerifyAccountViewEvent()
}
