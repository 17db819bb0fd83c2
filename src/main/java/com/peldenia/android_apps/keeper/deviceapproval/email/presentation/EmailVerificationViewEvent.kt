/*
 * Defines the one-off events the email verification view model sends to its fragment: two approval
 * outcomes, an error message and progress visibility.
 */
package com.peldenia.android_apps.keeper.deviceapproval.email.presentation

sealed class EmailVerificationViewEvent {

    object DeviceAlreadyApproved: EmailVerificationViewEvent()
    object VerificationSuccessful: EmailVerificationViewEvent()
    data class ShowError(val errorMessage: String): EmailVerificationViewEvent()
    data class ShowProgress(val showProgress: Boolean): EmailVerificationViewEvent()

}
