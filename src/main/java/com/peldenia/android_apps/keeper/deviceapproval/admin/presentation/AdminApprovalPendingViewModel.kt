package com.peldenia.android_apps.keeper.deviceapproval.admin.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.coroutines.getDefaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.deviceapproval.presentation.CopyrightHelper

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class AdminApprovalPendingViewModel constructor(
    copyrightHelper: CopyrightHelper,
    contextProvider: CoroutineContextProvider = getDefaultCoroutineContextProvider()
) : ViewModel() {
    private val _viewEvents = MutableLiveData<ViewEvent<AdminApprovalPendingViewEvent>>()
    fun viewEvents(): LiveData<ViewEvent<AdminApprovalPendingViewEvent>> = _viewEvents

    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)
    /**
     * Kept so a repeat start can check whether a countdown is still running. A finished or
     * cancelled job lets a new one begin.
     */
    private var approvalPendingTimeoutJob: Job? = null

    val copyrightText: String = copyrightHelper.copyright

    fun startApprovalPendingTimeoutTimer() {
        // A timer that is still running is not restarted
        if (approvalPendingTimeoutJob?.isActive == true) {
            return
        }
        approvalPendingTimeoutJob = coroutineHelper.launchOnMain {
            // Cancelling the job during this delay means the timeout event is never set.
            delay(APPROVAL_PENDING_TIMEOUT_MILLISECONDS)
            // Setting .value, unlike postValue, has to happen on the main thread.
            _viewEvents.value =
                ViewEvent(AdminApprovalPendingViewEvent.ApprovalPendingTimeout)
        }
    }

    companion object {
        private const val APPROVAL_PENDING_TIMEOUT_MILLISECONDS = 60000L
    }
}
