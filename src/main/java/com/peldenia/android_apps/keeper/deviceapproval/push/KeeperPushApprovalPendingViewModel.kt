package com.peldenia.android_apps.keeper.deviceapproval.push

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.coroutines.defaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.deviceapproval.presentation.CopyrightHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class KeeperPushApprovalPendingViewModel(
    copyrightHelper: CopyrightHelper,
    contextProvider: CoroutineContextProvider = defaultCoroutineContextProvider,
): ViewModel() {
    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)
    private val _viewEvents = MutableLiveData<ViewEvent<KeeperPushApprovalPendingViewEvent>>()
    val copyrightText: String = copyrightHelper.copyright

    /**
     * Kept so that a later start call can see a timer that is still running. It is null until the
     * first start.
     */
    private var approvalPendingTimeoutJob: Job? = null

    fun viewEvents(): LiveData<ViewEvent<KeeperPushApprovalPendingViewEvent>> = _viewEvents

    fun startApprovalPendingTimeoutTimer() {
        // Example: calls at 0 s and at 30 s leave one timer, which fires at 60 s. After the job
        // completes, a new call starts a fresh 60 s wait.
        if(approvalPendingTimeoutJob?.isActive == true) return
        approvalPendingTimeoutJob = coroutineHelper.launchOnMain {
            delay(APPROVAL_PENDING_TIMEOUT_MILLISECONDS)
            // LiveData.setValue must run on the main thread, which matches the launchOnMain
            // launch.
            _viewEvents.value = ViewEvent(KeeperPushApprovalPendingViewEvent.ApprovalPendingTimeout)
        }
    }

    companion object {
        //Set to 1 minute. Defined in milliseconds.
        private const val APPROVAL_PENDING_TIMEOUT_MILLISECONDS: Long = 60_000
    }
}
