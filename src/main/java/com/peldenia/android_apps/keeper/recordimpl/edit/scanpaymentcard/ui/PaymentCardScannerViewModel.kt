/*
 * Tracks scan progress for the scanner fragment. Detected card details are counted per distinct
 * value and are published through cardDetails only after the same details have been seen
 * repeatedly. One coroutine timer posts a timeout event twenty seconds after it starts. Resuming
 * restarts the timer, and pausing, cancelling, aborting, accepting details or clearing the view
 * model stops it. Cancel and abort both emit a fresh ViewEvent on scannerEvents.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.scanpaymentcard.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.recordimpl.edit.scanpaymentcard.domain.PaymentCardDetails
import com.peldenia.android_apps.keeper.utilsui.ViewEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn

@HiltViewModel
class PaymentCardScannerViewModel @Inject constructor(
    private val contextProvider: CoroutineContextProvider,
) : ViewModel() {
    private val _cardDetails = MutableLiveData<PaymentCardDetails>()
    val cardDetails: LiveData<PaymentCardDetails> get() = _cardDetails
    private val _scannerEvents = MutableLiveData<ViewEvent<Any?>>()
    val scannerEvents: LiveData<ViewEvent<Any?>> get() = _scannerEvents
    private var timerJob: Job? = null

    private val _timeoutEvents = MutableLiveData<ViewEvent<PaymentCardScannerViewEvent>>()
    val timeoutEvents: LiveData<ViewEvent<PaymentCardScannerViewEvent>> get() = _timeoutEvents

    /**
     * Keyed by the details themselves, so only equal PaymentCardDetails share a count.
     */
    private val attemptCounts = HashMap<PaymentCardDetails, Int>()

    fun cancelScan() = notifyCancelled()

    override fun onCleared() {
        super.onCleared()
        cancelTimer()
    }

    private fun notifyCancelled() {
        _scannerEvents.value = ViewEvent(Any())
        cancelTimer()
    }

    fun abort() = notifyCancelled()

    fun pauseTimer() {
        cancelTimer()
    }

    fun onCardDetected(paymentCardDetails: PaymentCardDetails) {
        // The same details must arrive five times before a sixth identical detection publishes
        // them. Over the first five calls the count goes from 0 to 5, and the sixth call finds 5
        // >= MAX_ATTEMPTS_REQUIRED, sets cardDetails and stops the timer.
        val count = attemptCounts.getOrDefault(paymentCardDetails, 0)
        if (count >= MAX_ATTEMPTS_REQUIRED) {
            _cardDetails.value = paymentCardDetails
            cancelTimer()
            return
        }
        attemptCounts[paymentCardDetails] = count + 1
    }

    fun resumeTimer() {
        startTimer()
    }

    private fun startTimer() {
        // Under the shared lock, any running timer is cancelled before a new one is launched, so
        // at most one timeout is pending; the job lives in viewModelScope and also ends when the
        // view model is cleared.
        synchronized(lock) {
            var job = timerJob
            if (job != null) {
                job.cancel()
            }
            job = flow<Any> {
                delay(timeoutPeriod)
                emitTimeout()
            }
                .flowOn(contextProvider.default)
                .launchIn(viewModelScope)
            timerJob = job
        }
    }

    private fun emitTimeout() {
        // postValue is used because this runs on the default dispatcher, not the main thread.
        _timeoutEvents.postValue(ViewEvent(PaymentCardScannerViewEvent.TimeoutOccurred))
    }

    private fun cancelTimer() {
        synchronized(lock) {
            timerJob?.cancel()
        }
    }

    companion object {
        private const val timeoutPeriod = 20_000L
        /**
         * Held in the companion, so every instance of this view model shares one lock.
         */
        private val lock = Any()
    }
}

private const val MAX_ATTEMPTS_REQUIRED = 5
