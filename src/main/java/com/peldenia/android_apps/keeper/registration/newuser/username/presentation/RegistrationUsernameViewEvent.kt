/*
 * Lists the one-off UI messages for the username step: a dialog needs title, message and
 * positive-button text, while a toast needs only text.
 */
package com.peldenia.android_apps.keeper.registration.newuser.username.presentation

// View Events
sealed class RegistrationUsernameViewEvent {
    data class DialogMessage(
        val title: String,
        val message: String,
        val positiveButton: String,
    ) : RegistrationUsernameViewEvent()

    data class ToastMessage(val message: String) : RegistrationUsernameViewEvent()
}
