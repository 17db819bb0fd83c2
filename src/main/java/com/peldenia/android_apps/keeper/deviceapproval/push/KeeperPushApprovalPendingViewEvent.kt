/*
 * Defines the events that the pending-approval view model sends to its fragment, here only the
 * timeout.
 */
package com.peldenia.android_apps.keeper.deviceapproval.push

sealed class KeeperPushApprovalPendingViewEvent {
    object ApprovalPendingTimeout : KeeperPushApprovalPendingViewEvent()
}
