/*
 * Defines the UI events: a dialog with title, message and button text, a toast message, or a
 * signal that the password was changed.
 */
package com.peldenia.android_apps.keeper.common.login.changelocalpassword.presentation

sealed class ChangeLocalMasterPasswordViewEvent {
    data class DialogMessage(val title: String, val message: String, val positiveButton: String) : ChangeLocalMasterPasswordViewEvent()
    data class ToastMessage(val message: String) : ChangeLocalMasterPasswordViewEvent()
    object PasswordSuccessfullyChanged : ChangeLocalMasterPasswordViewEvent()
}
