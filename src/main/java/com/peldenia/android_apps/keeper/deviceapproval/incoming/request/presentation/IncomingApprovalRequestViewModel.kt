/*
 * Drives one approve-or-deny decision for an incoming device approval request and reports it to
 * the screen as events. approveDevice launches a coroutine that emits ShowProgress(true), sends
 * the request's encrypted device token and public key with the decision through
 * ApproveDeviceModel, emits ShowProgress(false), and then emits the outcome. deviceApprovalRequest
 * must be set first. All events go through one LiveData, which viewEvents exposes.
 */
package com.peldenia.android_apps.keeper.deviceapproval.incoming.request.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.getDefaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.deviceapproval.incoming.domain.DeviceApprovalRequest
import com.peldenia.android_apps.keeper.deviceapproval.incoming.request.domain.ApproveDeviceModel
import com.peldenia.android_apps.keeper.deviceapproval.incoming.request.domain.ApproveDeviceModelResult

import kotlinx.coroutines.Job

class IncomingApprovalRequestViewModel(
    private val approveDeviceModel: ApproveDeviceModel,
    contextProvider: CoroutineContextProvider = getDefaultCoroutineContextProvider()
) : ViewModel() {

    /**
     * Holds the last launched approval job, so approveDevice can tell whether a request is still
     * running.
     */
    private var approveDeviceJob: Job? = null

    /**
     * The caller sets this before approveDevice; if it is still unset when the request is sent,
     * reading it throws UninitializedPropertyAccessException.
     */
    lateinit var deviceApprovalRequest: DeviceApprovalRequest

    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)
    private val _viewEvents = MutableLiveData<ViewEvent<IncomingApprovalRequestViewEvent>>()

    fun viewEvents(): LiveData<ViewEvent<IncomingApprovalRequestViewEvent>> = _viewEvents

    fun approveDevice(approve: Boolean) {
        // A second call while the previous job is active is dropped, so double taps send one
        // request; once that job completes, a new call is allowed.
        if (approveDeviceJob?.isActive == true) {
            return
        }

        approveDeviceJob = coroutineHelper.launchOnMain {
            showProgress(true)

            val result = sendDeviceApprovalRequest(approve)

            // Progress is cleared before the outcome is posted, on both success and failure.
            showProgress(false)

            _viewEvents.value =
                when (result) {
                    ApproveDeviceModelResult.Success -> {
                        if (approve) {
                            ViewEvent(IncomingApprovalRequestViewEvent.NotifyDeviceApproved)
                        } else {
                            ViewEvent(IncomingApprovalRequestViewEvent.NotifyDeviceDenied)
                        }
                    }
                    is ApproveDeviceModelResult.Failure -> {
                        val error = result.error
                        // Only INVALID_VERIFICATION_CODE asks the screen to dismiss the request
                        // after the error: that error gives ShowError(message, true), and any
                        // other error gives ShowError(message, false).
                        val errorIsInvalidVerificationCode =
                            listOf(ApproveDeviceModelResult.Failure.Error.INVALID_VERIFICATION_CODE).contains(error)
                        ViewEvent(
                            IncomingApprovalRequestViewEvent.ShowError(
                                errorMessage = result.errorMessage,
                                dismissApprovalRequestAfter = errorIsInvalidVerificationCode
                            )
                        )
                    }
                }
        }
    }

    /**
     * Runs the model call through coroutineHelper.ioContext and suspends until it returns the
     * ApproveDeviceModelResult.
     */
    private suspend fun sendDeviceApprovalRequest(approve: Boolean) =
        coroutineHelper.ioContext {
            approveDeviceModel.sendDeviceApprovalRequest(
                deviceApprovalRequest.encryptedDeviceToken,
                deviceApprovalRequest.devicePublicKey,
                approve
            )
        }

    private fun showProgress(show: Boolean) {
        _viewEvents.value = ViewEvent(
            IncomingApprovalRequestViewEvent.ShowProgress(show)
        )
    }
}
