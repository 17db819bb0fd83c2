/*
 * The one event the pending-approval screen reacts to: the wait for approval ran out.
 */
package com.peldenia.android_apps.keeper.deviceapproval.admin.presentation

sealed class AdminApprovalPendingViewEvent {
    object ApprovalPendingTimeout : AdminApprovalPendingViewEvent()
}
