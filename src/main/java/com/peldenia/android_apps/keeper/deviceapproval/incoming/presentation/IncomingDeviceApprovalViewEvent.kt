/*
 * One-off view event that toggles a progress indicator while requests load.
 */
package com.peldenia.android_apps.keeper.deviceapproval.incoming.presentation

sealed class IncomingDeviceApprovalViewEvent {
    data class ShowProgress(val show: Boolean) : IncomingDeviceApprovalViewEvent()
}
