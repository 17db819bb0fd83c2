/*
 * Shares recovery events between screens through a single LiveData stream. Every method wraps its
 * event in a ViewEvent and assigns it as the current value, so all observers receive events in the
 * order they are posted.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.peldenia.android_apps.keeper.common.util.ViewEvent

class RecoverySharedViewModel : ViewModel() {

    private val _viewEvents = MutableLiveData<ViewEvent<RecoverySharedViewEvent>>()

    fun viewEvents(): LiveData<ViewEvent<RecoverySharedViewEvent>> = _viewEvents

    fun showProgress(show: Boolean) {
        viewEvent(RecoverySharedViewEvent.ShowProgressBar(show))
    }

    fun emailEntered(email: String) {
        viewEvent(RecoverySharedViewEvent.EmailEntered(email))
    }

    /**
     * Assigning value directly means callers must be on the main thread; an observer that is
     * inactive sees only the latest event.
     */
    fun viewEvent(viewEvent: RecoverySharedViewEvent) {
        _viewEvents.value = ViewEvent(viewEvent)
    }

    /**
     * Accepts only AccountRecoveryError but takes the same path as viewEvent.
     */
    fun error(accountRecoveryError: RecoverySharedViewEvent.AccountRecoveryError) {
        _viewEvents.value = ViewEvent(accountRecoveryError)
    }

}
