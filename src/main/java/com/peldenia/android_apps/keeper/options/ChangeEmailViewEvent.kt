/*
 * Messages the view can show: a toast text, or a dialog with a title, body and positive-button
 * label.
 */
package com.peldenia.android_apps.keeper.options

sealed class ChangeEmailViewEvent {
    data class ToastMessage(val message: String) : ChangeEmailViewEvent()
    data class DialogMessage(val title: String, val message: String, val positiveButton: String) : ChangeEmailViewEvent()
}
