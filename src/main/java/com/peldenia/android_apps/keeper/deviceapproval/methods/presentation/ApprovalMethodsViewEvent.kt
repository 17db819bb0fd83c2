/*
 * Lists the events the approval methods view model sends to its fragment: two request outcomes, an
 * error message and a progress toggle.
 */
package com.peldenia.android_apps.keeper.deviceapproval.methods.presentation

sealed class ApprovalMethodsViewEvent {

    object DeviceAlreadyApproved : ApprovalMethodsViewEvent()
    object EmailSent : ApprovalMethodsViewEvent()

    data class ShowError(val errorMessage: String) : ApprovalMethodsViewEvent()
    data class ShowProgress(val showProgress: Boolean) : ApprovalMethodsViewEvent()

}
