/*
 * Closed set of one-off effects for the security answer screen: a toast with text, or a dialog
 * with a title, message, button label and URL flag.
 */
package com.peldenia.android_apps.keeper.login.verifysecurityanswer.presentation

sealed class VerifySecurityAnswerViewEffect {
    data class ToastMessage(
        val message: String
    ) : VerifySecurityAnswerViewEffect()

    data class DialogMessage(
        val title: String,
        val message: String,
        val positiveButton: String,
        val hasUrl: Boolean
    ) : VerifySecurityAnswerViewEffect()
}
