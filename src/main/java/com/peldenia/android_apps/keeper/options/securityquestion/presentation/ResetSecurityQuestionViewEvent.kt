/*
 * Closed set of one-off view events: a toast carrying its text, showing or hiding progress, and
 * showing learn-more.
 */
package com.peldenia.android_apps.keeper.options.securityquestion.presentation

sealed class ResetSecurityQuestionViewEvent {
    data class ToastMessage(val message: String) : ResetSecurityQuestionViewEvent()

    object ShowProgress : ResetSecurityQuestionViewEvent()

    object HideProgress : ResetSecurityQuestionViewEvent()

    object ShowLearnMore : ResetSecurityQuestionViewEvent()
}
