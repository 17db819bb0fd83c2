/*
 * One-off effects the reset-security-question screen can emit: a toast with text, showing or
 * hiding progress, and showing learn-more content.
 */
package com.peldenia.android_apps.keeper.options.securityquestion.presentation

internal sealed class ResetSecurityQuestionViewEffect {
    data class ToastMessage(val message: String) : ResetSecurityQuestionViewEffect()
    object ShowProgress : ResetSecurityQuestionViewEffect()
    object HideProgress : ResetSecurityQuestionViewEffect()
    object ShowLearnMore : ResetSecurityQuestionViewEffect()
}
