/*
 * Defines the events the result view model sends to its fragment.
 */
package com.peldenia.android_apps.keeper.deviceapproval.incoming.result

sealed class IncomingApprovalResultViewEvent {

    object AutoDismissTimerExpired : IncomingApprovalResultViewEvent()
}
