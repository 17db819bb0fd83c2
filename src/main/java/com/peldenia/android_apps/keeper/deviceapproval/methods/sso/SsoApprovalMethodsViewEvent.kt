/*
 * Sealed set of events the view model sends to the fragment, which handles each case exhaustively:
 * progress on or off, push or admin request sent, already approved, or an error with an exit flag.
 */
package com.peldenia.android_apps.keeper.deviceapproval.methods.sso

sealed class SsoApprovalMethodsViewEvent {

    data class ShowProgress(val showProgress: Boolean) : SsoApprovalMethodsViewEvent()

    object KeeperPushSent : SsoApprovalMethodsViewEvent()

    object AdminApprovalRequestSent : SsoApprovalMethodsViewEvent()

    object DeviceAlreadyApproved : SsoApprovalMethodsViewEvent()

    data class ShowError(
        val errorMessage: String,
        val exitDeviceApprovalAfter: Boolean
    ) : SsoApprovalMethodsViewEvent()
}
