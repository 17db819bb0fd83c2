package com.peldenia.android_apps.keeper.accountapi.switchaccount.autofill

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.onSubscription

object AutofillAccountSwitchEventBus {

    /**
     * No replay; one buffer slot lets tryEmit succeed without suspending, and it fails when that
     * slot is full.
     */
    private val eventFlow = MutableSharedFlow<AutofillAccountSwitchEvent>(replay = 0, extraBufferCapacity = 1)
    private val pendingEvent = AtomicReference<AutofillAccountSwitchEvent?>(null)

    // A pending event is handed to the next subscriber.
    val events: Flow<AutofillAccountSwitchEvent> = eventFlow.onSubscription{
        // Cleared atomically, so only one subscriber gets it.
        val event = pendingEvent.getAndSet(null)
        if(event != null) {
            emit(event)
        }
    }

    /***
     * Posts an event to the event flow. Attempts to post the event. If the event
     * fails to be posted, it is cached to be retried later.
     * This is to ensure that the UI (collector) always gets the latest event.
     * @param event The event to post.
     */
    fun postEvent(event: AutofillAccountSwitchEvent) {
        // With no subscriber, tryEmit reports success yet drops the event.
        if(eventFlow.subscriptionCount.value > 0) {
            val wasEmitted = eventFlow.tryEmit(event)
            if(!wasEmitted){
                pendingEvent.set(event)
            }
        }else {
            pendingEvent.set(event)
        }
    }
}
