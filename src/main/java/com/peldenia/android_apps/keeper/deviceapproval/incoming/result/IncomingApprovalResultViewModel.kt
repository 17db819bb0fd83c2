/*
 * Runs a three-second auto-dismiss timer for the approval result screen and reports its expiry as
 * a view event. The timer coroutine is launched through a helper that is given viewModelScope. The
 * fragment observes viewEvents to react when the timer fires.
 */
package com.peldenia.android_apps.keeper.deviceapproval.incoming.result

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.coroutines.getDefaultCoroutineContextProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class IncomingApprovalResultViewModel(
    contextProvider: CoroutineContextProvider = getDefaultCoroutineContextProvider()
) : ViewModel() {

    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)

    private val _viewEvents = MutableLiveData<ViewEvent<IncomingApprovalResultViewEvent>>()
    fun viewEvents(): LiveData<ViewEvent<IncomingApprovalResultViewEvent>> = _viewEvents

    /**
     * Null until the first start; kept so that a repeated start can check whether the timer is
     * still active.
     */
    private var autoDismissTimerJob: Job? = null

    fun startAutoDismissTimer() {
        // A timer that is already running is not restarted
        if (autoDismissTimerJob?.isActive == true) return

        autoDismissTimerJob = coroutineHelper.launchOnMain {
            delay(AUTO_DISMISS_MILLISECONDS)
            // Setting value assumes launchOnMain runs on the main thread, because LiveData
            // requires setValue to be called there.
            _viewEvents.value = ViewEvent(IncomingApprovalResultViewEvent.AutoDismissTimerExpired)
        }
    }

    companion object {

        private const val AUTO_DISMISS_MILLISECONDS = 3_000L
    }
}
