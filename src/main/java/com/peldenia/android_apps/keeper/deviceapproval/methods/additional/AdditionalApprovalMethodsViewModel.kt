/*
 * Drives the extra device-approval methods. Each approve call starts a coroutine that shows
 * progress, runs a cross-region push request in an IO context, and posts the outcome to one
 * LiveData stream of wrapped view events. Both requests read tldToEncryptedLoginToken, which must
 * be assigned before either approve method runs. Each method keeps its own Job, so a repeat call
 * is ignored while that method's request is active.
 */
package com.peldenia.android_apps.keeper.deviceapproval.methods.additional

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.coroutines.defaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.deviceapproval.domain.CrossRegionTwoFactorPush
import com.peldenia.android_apps.keeper.deviceapproval.domain.TwoFactorPushModelResult
import com.peldenia.android_apps.keeper.deviceapproval.methods.additional.AdditionalApprovalMethodsViewEvent.KeeperPushSent
import com.peldenia.android_apps.keeper.deviceapproval.methods.additional.AdditionalApprovalMethodsViewEvent.ShowError
import com.peldenia.android_apps.keeper.deviceapproval.methods.additional.AdditionalApprovalMethodsViewEvent.ShowProgress
import com.peldenia.android_apps.keeper.deviceapproval.methods.additional.AdditionalApprovalMethodsViewEvent.TwoFactorSent
import com.peldenia.android_apps.keeper.deviceapproval.presentation.CopyrightHelper
import com.peldenia.android_apps.keeper.servicecallapi.TLD

import kotlinx.coroutines.Job

class AdditionalApprovalMethodsViewModel(
    private val crossRegionTwoFactorPush: CrossRegionTwoFactorPush,
    copyrightHelper: CopyrightHelper,
    contextProvider: CoroutineContextProvider = defaultCoroutineContextProvider
) : ViewModel() {

    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)
    private var keeperPushJob: Job? = null
    private var twoFactorJob: Job? = null
    private val _viewEvents = MutableLiveData<ViewEvent<AdditionalApprovalMethodsViewEvent>>()

    val copyright: String = copyrightHelper.copyright
    /**
     * Read inside the IO blocks, so reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tldToEncryptedLoginToken: Map<TLD, ByteArray>

    fun viewEvents(): LiveData<ViewEvent<AdditionalApprovalMethodsViewEvent>> = _viewEvents

    fun approveByKeeperPush() {
        // Ignores repeat calls while the previous push request is still active; a finished or
        // cancelled job allows a new request.
        if (keeperPushJob?.isActive == true) return

        keeperPushJob = coroutineHelper.launchOnMain {
            showProgress(true)
            val result = sendKeeperPush()
            // Progress is hidden before the result is posted, so observers get ShowProgress(false)
            // and then KeeperPushSent or ShowError.
            showProgress(false)
            val viewEvent: ViewEvent<AdditionalApprovalMethodsViewEvent> = when (result) {
                is TwoFactorPushModelResult.Success -> ViewEvent(KeeperPushSent)
                is TwoFactorPushModelResult.Failure -> ViewEvent(createShowErrorViewEvent(result))
            }
            // MutableLiveData.value must be set on the main thread, and it holds only the latest
            // event.
            _viewEvents.value = viewEvent
        }
    }

    fun approveByTwoFactor() {
        // Same guard as the push flow but on a separate job, so a two-factor request can run while
        // a push request is active.
        if (twoFactorJob?.isActive == true) return

        twoFactorJob = coroutineHelper.launchOnMain {
            showProgress(true)
            val result = sendGlobalTwoFactorPush()
            showProgress(false)
            val viewEvent: ViewEvent<AdditionalApprovalMethodsViewEvent> = when (result) {
                is TwoFactorPushModelResult.Success -> ViewEvent(TwoFactorSent)
                is TwoFactorPushModelResult.Failure -> ViewEvent(createShowErrorViewEvent(result))
            }
            _viewEvents.value = viewEvent
        }
    }

    /**
     * Suspends the calling coroutine until the request returns in the helper's IO context.
     */
    private suspend fun sendKeeperPush(): TwoFactorPushModelResult = coroutineHelper.ioContext {
        crossRegionTwoFactorPush.sendKeeperPushRequest(tldToEncryptedLoginToken)
    }

    private suspend fun sendGlobalTwoFactorPush(): TwoFactorPushModelResult = coroutineHelper.ioContext {
        crossRegionTwoFactorPush.sendGlobalPushRequest(tldToEncryptedLoginToken)
    }


    /**
     * Only LOGIN_TOKEN_EXPIRED sets the exit flag: that error yields ShowError(message, true), and
     * any other error yields ShowError(message, false).
     */
    private fun createShowErrorViewEvent(failureResult: TwoFactorPushModelResult.Failure): ShowError {
        val exitDeviceApprovalAfterErrors = setOf(
            TwoFactorPushModelResult.Failure.Error.LOGIN_TOKEN_EXPIRED,
        )
        return ShowError(
            failureResult.errorMessage,
            exitDeviceApprovalAfterErrors.contains(failureResult.error)
        )
    }

    private fun showProgress(show: Boolean) {
        _viewEvents.value = ViewEvent(ShowProgress(show))
    }

}
