/*
 * Closed set of navigation targets that the shared device-approval view model emits. Two carry
 * data (the chosen method or the approval result), and the rest are plain singletons.
 */
package com.peldenia.android_apps.keeper.deviceapproval.presentation

internal sealed class DeviceApprovalSharedNavEvent {
    data class GoToApprovalMethod(val approvalMethod: ApprovalMethod) : DeviceApprovalSharedNavEvent()
    data class GoToApproved(val activityResult: DeviceApprovalActivityResult) : DeviceApprovalSharedNavEvent()
    object GoToDenied : DeviceApprovalSharedNavEvent()
    object GoToAdditionalMethods : DeviceApprovalSharedNavEvent()
    object GoBack : DeviceApprovalSharedNavEvent()
    object Finish : DeviceApprovalSharedNavEvent()
}
