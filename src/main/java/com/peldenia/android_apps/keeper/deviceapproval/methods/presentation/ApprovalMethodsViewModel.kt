/*
 * Requests email verification of this device for a username and reports the result as view events.
 * approveByEmail launches one job that turns progress on, runs the request in the IO context,
 * turns progress off and then publishes a single outcome event. Progress and outcome events share
 * one LiveData, each wrapped in ViewEvent. A second call is ignored while the job is still active.
 */
package com.peldenia.android_apps.keeper.deviceapproval.methods.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.common.devicetoken.EncryptedDeviceTokenModel
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.coroutines.defaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.deviceapproval.domain.RequestDeviceVerificationModel
import com.peldenia.android_apps.keeper.deviceapproval.domain.RequestDeviceVerificationModelResult
import com.peldenia.android_apps.keeper.deviceapproval.domain.VerificationChannel
import com.peldenia.android_apps.keeper.deviceapproval.presentation.CopyrightHelper
import kotlinx.coroutines.Job

class ApprovalMethodsViewModel(
    private val requestDeviceVerificationModel: RequestDeviceVerificationModel,
    private val encryptedDeviceTokenModel: EncryptedDeviceTokenModel,
    contextProvider: CoroutineContextProvider = defaultCoroutineContextProvider,
    copyrightHelper: CopyrightHelper
) : ViewModel() {

    val copyright = copyrightHelper.copyright

    private var requestDeviceVerificationJob: Job? = null

    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)

    private val _viewEvents = MutableLiveData<ViewEvent<ApprovalMethodsViewEvent>>()

    fun viewEvents(): LiveData<ViewEvent<ApprovalMethodsViewEvent>> = _viewEvents

    fun approveByEmail(username: String) {
        // A repeated call made while the first request is still running would otherwise send a
        // second email.
        if (requestDeviceVerificationJob?.isActive == true) return

        requestDeviceVerificationJob = coroutineHelper.launchOnMain {
            showProgress(true)
            val result = sendEmail(username)
            // Progress is switched off before the outcome event, so the progress dialog is hidden
            // before an error dialog or the next step appears.
            showProgress(false)
            handleSendEmailResult(result)
        }
    }

    private suspend fun sendEmail(username: String): RequestDeviceVerificationModelResult =
        coroutineHelper.ioContext {
            // The stored device token is read inside the IO context and sent as the bytes of its
            // string, which Kotlin's toByteArray encodes as UTF-8.
            val deviceToken = encryptedDeviceTokenModel.getDeviceToken().deviceToken
            requestDeviceVerificationModel.requestDeviceVerification(VerificationChannel.EMAIL, deviceToken.toByteArray(), username)
        }

    private fun handleSendEmailResult(requestDeviceVerificationModelResult: RequestDeviceVerificationModelResult) {
        _viewEvents.value = when (requestDeviceVerificationModelResult) {
            is RequestDeviceVerificationModelResult.Success -> {
                // For example, a Success with deviceAlreadyApproved true becomes
                // DeviceAlreadyApproved and skips the email step, while false becomes EmailSent.
                if (requestDeviceVerificationModelResult.deviceAlreadyApproved) {
                    ViewEvent(ApprovalMethodsViewEvent.DeviceAlreadyApproved)
                } else {
                    ViewEvent(ApprovalMethodsViewEvent.EmailSent)
                }
            }
            is RequestDeviceVerificationModelResult.Failure -> {
                ViewEvent(ApprovalMethodsViewEvent.ShowError(requestDeviceVerificationModelResult.errorMessage))
            }
        }
    }

    private fun showProgress(show: Boolean) {
        // LiveData passes only the latest value to an inactive observer, so if the view is stopped
        // during a request, the outcome event can replace this progress event before it is seen.
        _viewEvents.value = ViewEvent(ApprovalMethodsViewEvent.ShowProgress(show))
    }
}
