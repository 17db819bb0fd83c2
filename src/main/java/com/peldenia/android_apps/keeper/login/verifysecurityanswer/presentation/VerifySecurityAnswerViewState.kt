/*
 * Immutable screen state; by default the question is empty, the answer masked, no progress bar is
 * shown and the button is enabled.
 */
package com.peldenia.android_apps.keeper.login.verifysecurityanswer.presentation

data class VerifySecurityAnswerViewState(
    val securityQuestion: String = "",
    val maskAnswer: Boolean = true,
    val showProgressBar: Boolean = false,
    val verifyButtonEnabled: Boolean = true
)
