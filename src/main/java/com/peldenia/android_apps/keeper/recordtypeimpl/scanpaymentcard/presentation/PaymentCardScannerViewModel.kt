/*
 * Accepts a scanned card only after the same details arrive repeatedly, and posts a timeout event
 * if none is accepted within twenty seconds of the screen resuming. The screen drives the timer
 * through resumed and paused, and acceptance, cancelling and clearing also stop it. Results go out
 * on three LiveData streams: accepted details, a one-shot cancel event and one-shot view events.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.scanpaymentcard.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.recordtypeimpl.scanpaymentcard.domain.PaymentCardDetails
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn

class PaymentCardScannerViewModel @Inject constructor(
        private val contextProvider: CoroutineContextProvider,
) : ViewModel() {

    private var job: Job? = null

    private val paymentCardScanDataLive = MutableLiveData<PaymentCardDetails>()
    fun paymentCardScanDataLiveData(): LiveData<PaymentCardDetails> = paymentCardScanDataLive

    private val cancelRequestLiveData = MutableLiveData<ViewEvent<Any>>()
    fun cancelRequest(): LiveData<ViewEvent<Any>> = cancelRequestLiveData

    private val viewEvents = MutableLiveData<ViewEvent<PaymentCardScannerViewEvent>>()
    fun viewEvents(): LiveData<ViewEvent<PaymentCardScannerViewEvent>> = viewEvents

    private val paymentCardDetailsReceived = HashMap<PaymentCardDetails, Int>()

    fun manuallyEnableCameraPermissionDenied() = cancelScan()

    private fun cancelScan(){
        cancelRequestLiveData.value = ViewEvent(Any())
        cancelTimer()
    }

    fun cancelClicked() = cancelScan()

    // The same card details must be read repeatedly before they are accepted
    fun paymentCardDetailsReceived(paymentCardDetails: PaymentCardDetails) {
        val cardQty = paymentCardDetailsReceived.getOrDefault(paymentCardDetails, 0)
        // The count is checked before it is raised, so a card is published on its sixth identical
        // reading: calls one to five raise it from 0 to 5, and the sixth sees 5.
        if (cardQty >= 5) {
            paymentCardScanDataLive.value = paymentCardDetails
            cancelTimer()
        } else {
            paymentCardDetailsReceived[paymentCardDetails] = cardQty + 1
        }
    }

    override fun onCleared() {
        super.onCleared()
        cancelTimer()
    }

    fun paused() {
        cancelTimer()
    }

    fun resumed() {
        startTimer()
    }

    private fun startTimer() {
        val timeoutFlow = flow<Any> {
            // scanTimeout is 1000 * 20 = 20000 ms; flowOn(main) keeps timeoutOccurred on the main
            // thread, which setting LiveData.value needs, and the flow emits nothing.
            delay(scanTimeout)
            timeoutOccurred()
        }.flowOn(contextProvider.main)

        synchronized(lock){
            // Cancelling the old job first means each resume restarts the full twenty seconds
            // rather than adding a second timer.
            job?.cancel()
            job = timeoutFlow.launchIn(viewModelScope)
        }
    }

    private fun timeoutOccurred() {
        viewEvents.value = ViewEvent(PaymentCardScannerViewEvent.TimeoutOccurred)
    }

    private fun cancelTimer() = synchronized(lock){job?.cancel()}

    companion object {
        private const val scanTimeout = 1000L * 20
        /**
         * Held by the companion, so all instances share this one lock.
         */
        private val lock = Any()
    }
}
