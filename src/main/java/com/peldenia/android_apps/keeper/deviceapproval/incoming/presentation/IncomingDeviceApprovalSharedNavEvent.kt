/*
 * Navigation events raised by the shared view model after a request is approved, denied or
 * dismissed.
 */
package com.peldenia.android_apps.keeper.deviceapproval.incoming.presentation

sealed class IncomingDeviceApprovalSharedNavEvent {
    data class GoToApprovalResult(val approved: Boolean) : IncomingDeviceApprovalSharedNavEvent()
    object GoToNextApprovalRequest : IncomingDeviceApprovalSharedNavEvent()
}
