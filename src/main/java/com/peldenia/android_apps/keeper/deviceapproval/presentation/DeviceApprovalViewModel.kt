/*
 * Runs a one-shot three-second timer for the device-approval screen and reports its expiry as an
 * AutoDismissTimerExpired event on a LiveData stream. The coroutine is launched through a
 * CoroutineHelper built from viewModelScope and an injectable context provider.
 */
package com.peldenia.android_apps.keeper.deviceapproval.presentation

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

internal class DeviceApprovalViewModel(
    contextProvider: CoroutineContextProvider = getDefaultCoroutineContextProvider()
) : ViewModel() {

    private val _viewEvents = MutableLiveData<ViewEvent<DeviceApprovalViewEvent>>()
    fun viewEvents(): LiveData<ViewEvent<DeviceApprovalViewEvent>> = _viewEvents

    var sso = false
    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)
    private var autoDismissTimerJob: Job? = null

    fun startAutoDismissTimer() {
        // A running timer is left alone: calls at 0 ms and 1000 ms yield one event at 3000 ms, not
        // two. Once the job finishes, the next call starts a fresh timer.
        if (autoDismissTimerJob?.isActive == true) return

        autoDismissTimerJob = coroutineHelper.launchOnMain {
            delay(AUTO_DISMISS_TIMER_MILLISECONDS)
            // This uses the value setter rather than postValue, so this block must run on the main
            // thread.
            _viewEvents.value = ViewEvent(DeviceApprovalViewEvent.AutoDismissTimerExpired)
        }
    }

    companion object {
        private const val AUTO_DISMISS_TIMER_MILLISECONDS = 3000L
    }
}
