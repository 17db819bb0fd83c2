/*
 * Signals DeviceApprovalViewModel sends its screen; the only one is the auto-dismiss timeout.
 */
package com.peldenia.android_apps.keeper.deviceapproval.presentation

internal sealed class DeviceApprovalViewEvent {
    object AutoDismissTimerExpired : DeviceApprovalViewEvent()
}
