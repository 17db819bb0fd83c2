/*
 * Events for the screen that offers extra device-approval methods: progress toggling, confirmation
 * that a push or two-factor request went out, and errors.
 */
package com.peldenia.android_apps.keeper.deviceapproval.methods.additional

sealed class AdditionalApprovalMethodsViewEvent {
    data class ShowProgress(val showProgress: Boolean) : AdditionalApprovalMethodsViewEvent()
    object KeeperPushSent : AdditionalApprovalMethodsViewEvent()
    object TwoFactorSent : AdditionalApprovalMethodsViewEvent()
    data class ShowError(val errorMessage: String, val exitDeviceApprovalAfter: Boolean) : AdditionalApprovalMethodsViewEvent()
}
