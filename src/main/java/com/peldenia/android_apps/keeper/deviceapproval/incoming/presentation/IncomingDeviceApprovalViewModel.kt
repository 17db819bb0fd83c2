/*
 * Loads the pending device approval requests once and hands them out one at a time as navigation
 * events. loadApprovalRequests fetches them in the IO context through CoroutineHelper and shows
 * progress around the call. It then either finishes or fills the queue and shows the first
 * request. Each later call to startNextApprovalRequest shows the next request and emits Finish
 * once the queue is empty.
 */
package com.peldenia.android_apps.keeper.deviceapproval.incoming.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.coroutines.defaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.deviceapproval.incoming.domain.DeviceApprovalRequest
import com.peldenia.android_apps.keeper.deviceapproval.incoming.domain.DeviceApprovalRequestProvider

import kotlinx.coroutines.Job

class IncomingDeviceApprovalViewModel(
    private val deviceApprovalRequestProvider: DeviceApprovalRequestProvider,
    private val loginStatus: LoginStatus,
    contextProvider: CoroutineContextProvider = defaultCoroutineContextProvider
) : ViewModel() {
    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)
    /**
     * Stays uninitialized until a load returns at least one request, and once it is set, later
     * loads are skipped.
     */
    private lateinit var pendingDeviceApprovalRequests: MutableList<DeviceApprovalRequest>

    /**
     * Kept so that a second call made while the fetch is running does not start another fetch.
     */
    private var loadDeviceDetailsJob: Job? = null

    private val _viewEvents = MutableLiveData<ViewEvent<IncomingDeviceApprovalViewEvent>>()
    fun viewEvents(): LiveData<ViewEvent<IncomingDeviceApprovalViewEvent>> = _viewEvents

    private val _navEvents = MutableLiveData<ViewEvent<IncomingDeviceApprovalNavEvent>>()

    fun navEvents(): LiveData<ViewEvent<IncomingDeviceApprovalNavEvent>> = _navEvents

    fun loadApprovalRequests() {
        // Skips loading when logged out, when a non-empty list was already loaded, or while a load
        // is still running. An empty result leaves the list unset, so a later call fetches again.
        if (!loginStatus.isLoggedIn()) return
        if (isRequestListInitialized()) return
        if (loadDeviceDetailsJob?.isActive == true) return

        loadDeviceDetailsJob = coroutineHelper.launchOnMain {
            showProgress(true)
            val approvalRequests = getApprovalRequests()
            showProgress(false)

            if (approvalRequests.isEmpty()) {
                _navEvents.setValue(ViewEvent(IncomingDeviceApprovalNavEvent.Finish))
            } else {
                pendingDeviceApprovalRequests = approvalRequests.toMutableList()
                startNextApprovalRequest()
            }
        }
    }

    fun startNextApprovalRequest() {
        if (!hasPendingApprovalRequests()) {
            _navEvents.setValue(ViewEvent(IncomingDeviceApprovalNavEvent.Finish))
            return
        }

        // Takes requests from the front, so they are shown in the provider's order. With three
        // loaded, three calls show them and a fourth emits Finish.
        val deviceApprovalRequest = pendingDeviceApprovalRequests.removeAt(0)
        _navEvents.setValue(
            ViewEvent(
                IncomingDeviceApprovalNavEvent.ShowDeviceApprovalRequest(
                    deviceApprovalRequest
                )
            )
        )
    }

    /**
     * False until a non-empty load has filled the queue, as when back is pressed while loading or
     * logged out.
     */
    fun hasPendingApprovalRequests() = isRequestListInitialized() && pendingDeviceApprovalRequests.isNotEmpty()

    /**
     * Runs the provider call in the IO context while the calling main-thread coroutine suspends
     * until it returns.
     */
    private suspend fun getApprovalRequests(): List<DeviceApprovalRequest> =
        coroutineHelper.ioContext { deviceApprovalRequestProvider.getDeviceApprovalRequests() }

    private fun isRequestListInitialized() = ::pendingDeviceApprovalRequests.isInitialized

    private fun showProgress(show: Boolean) {
        _viewEvents.setValue(ViewEvent(IncomingDeviceApprovalViewEvent.ShowProgress(show)))
    }
}
