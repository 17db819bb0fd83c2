/*
 * Defines the one-shot events the incoming approval request screen reacts to: a progress toggle,
 * an error message, or the approved or denied outcome.
 */
package com.peldenia.android_apps.keeper.deviceapproval.incoming.request.presentation

sealed class IncomingApprovalRequestViewEvent {

    data class ShowProgress(val showProgress: Boolean): IncomingApprovalRequestViewEvent()

    data class ShowError(
        val errorMessage: String,
        val dismissApprovalRequestAfter: Boolean
    ): IncomingApprovalRequestViewEvent()

    object NotifyDeviceApproved: IncomingApprovalRequestViewEvent()

    object NotifyDeviceDenied: IncomingApprovalRequestViewEvent()
}
