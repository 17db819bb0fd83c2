/*
 * Navigation events from IncomingDeviceApprovalViewModel: show one dequeued approval request, or
 * finish when none are left or none loaded.
 */
package com.peldenia.android_apps.keeper.deviceapproval.incoming.presentation

import com.peldenia.android_apps.keeper.deviceapproval.incoming.domain.DeviceApprovalRequest

sealed class IncomingDeviceApprovalNavEvent {
    data class ShowDeviceApprovalRequest(val deviceApprovalRequest: DeviceApprovalRequest) : IncomingDeviceApprovalNavEvent()
    object Finish : IncomingDeviceApprovalNavEvent()
}
