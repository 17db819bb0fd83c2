/*
 * Lets the screens of one device approval flow share the request being shown and report what
 * happened to it. Approve and deny both emit GoToApprovalResult with the matching flag, and
 * dismiss emits GoToNextApprovalRequest. Each event is wrapped in ViewEvent and set through
 * LiveData.value, so these methods must run on the main thread.
 */
package com.peldenia.android_apps.keeper.deviceapproval.incoming.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.deviceapproval.incoming.domain.DeviceApprovalRequest

class IncomingDeviceApprovalSharedViewModel : ViewModel() {

    private val _navEvents = MutableLiveData<ViewEvent<IncomingDeviceApprovalSharedNavEvent>>()
    fun navEvents(): LiveData<ViewEvent<IncomingDeviceApprovalSharedNavEvent>> = _navEvents

    /**
     * Must be assigned before it is read, or the read throws UninitializedPropertyAccessException.
     */
    lateinit var currentDeviceApprovalRequest: DeviceApprovalRequest

    fun deviceApproved() {
        goToApprovalResult(true)
    }

    fun deviceDenied() {
        goToApprovalResult(false)
    }

    fun dismissApprovalRequest() {
        _navEvents.value = ViewEvent(IncomingDeviceApprovalSharedNavEvent.GoToNextApprovalRequest)
    }

    private fun goToApprovalResult(approved: Boolean) {
        _navEvents.value = ViewEvent(
            IncomingDeviceApprovalSharedNavEvent.GoToApprovalResult(
                approved
            )
        )
    }
}
