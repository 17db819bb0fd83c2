/*
 * Holds state shared across the device-approval screens and turns each navigation request into an
 * event on one LiveData stream. Each public navigation method wraps a DeviceApprovalSharedNavEvent
 * in a ViewEvent and assigns it with the value setter, so callers must be on the main thread. A
 * second stream delivers email codes from deep links, but only while something is observing it.
 */
package com.peldenia.android_apps.keeper.deviceapproval.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.servicecallapi.TLD

internal class DeviceApprovalSharedViewModel : ViewModel() {
    /**
     * Both lateinit values must be assigned by the host before any read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var username: String
    lateinit var tldToEncryptedLoginToken: Map<TLD, ByteArray>

    private val _navEvents = MutableLiveData<ViewEvent<DeviceApprovalSharedNavEvent>>()
    fun navEvents(): LiveData<ViewEvent<DeviceApprovalSharedNavEvent>> = _navEvents

    private val _deepLinkEmailCode = MutableLiveData<ViewEvent<String>>()
    fun deepLinkEmailCode(): LiveData<ViewEvent<String>> = _deepLinkEmailCode

    fun deviceApproved(newEncryptedLoginToken: ByteArray? = null) {
        val result = DeviceApprovalActivityResult(newEncryptedLoginToken)
        _navEvents.value = ViewEvent(DeviceApprovalSharedNavEvent.GoToApproved(result))
    }

    fun deviceApprovalTimedOut() {
        _navEvents.value = ViewEvent(DeviceApprovalSharedNavEvent.GoToDenied)
    }

    fun goToApprovalMethod(approvalMethod: ApprovalMethod) {
        _navEvents.value = ViewEvent(DeviceApprovalSharedNavEvent.GoToApprovalMethod(approvalMethod))
    }

    fun goToAdditionApprovalMethods() {
        _navEvents.value = ViewEvent(DeviceApprovalSharedNavEvent.GoToAdditionalMethods)
    }

    fun goBack() {
        _navEvents.value = ViewEvent(DeviceApprovalSharedNavEvent.GoBack)
    }

    fun exitDeviceApproval() {
        _navEvents.value = ViewEvent(DeviceApprovalSharedNavEvent.Finish)
    }

    /**
     * Returns false without storing anything when no observer is STARTED or RESUMED. A code that
     * arrives while the screen is stopped is therefore not replayed later, and the caller learns
     * it must handle the code itself.
     */
    fun notifyDeepLinkEmailCode(emailCode: String): Boolean {
        return if (_deepLinkEmailCode.hasActiveObservers()) {
            _deepLinkEmailCode.value = ViewEvent(emailCode)
            true
        } else {
            false
        }
    }
}
