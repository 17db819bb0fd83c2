/*
 * One-shot UI events: either a toast with text, or a dialog whose hasUrl flag turns on link text
 * styling.
 */
package com.peldenia.android_apps.keeper.login.verifysecurityanswer.presentation

sealed class VerifySecurityAnswerViewEvent {
    data class ToastMessage(val message: String) : VerifySecurityAnswerViewEvent()
    data class DialogMessage(val title: String, val message: String, val positiveButton: String, val hasUrl: Boolean) : VerifySecurityAnswerViewEvent()
}
