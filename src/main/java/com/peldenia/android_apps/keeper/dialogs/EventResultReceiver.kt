/*
 * Carries one Parcelable event per send through a ResultReceiver, stored under a fixed bundle key
 * with result code 0. sendEvent packs the event, and onReceiveResult runs on the handler's looper
 * (the main looper by default), unpacks it and hands it to onEventReceived. createEvent builds the
 * same bundle for senders that only hold a plain ResultReceiver.
 */
package com.peldenia.android_apps.keeper.dialogs

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.os.ResultReceiver

abstract class EventResultReceiver<T: Parcelable>(handler: Handler = Handler(Looper.getMainLooper())) : ResultReceiver(handler) {

    companion object {
        private const val EVENT_KEY = "event_key"

        fun createEvent(event: Parcelable) : Bundle {
            return Bundle().apply {
                putParcelable(EVENT_KEY, event)
            }
        }
    }
    fun sendEvent(event: T) {
        val bundle = Bundle().apply {
            putParcelable(EVENT_KEY, event)
        }
        send(0, bundle)
    }
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        resultData?.let { bundle ->
            if(!bundle.containsKey(EVENT_KEY)) {
                return
            }
            val event = bundle.getParcelable<T>(EVENT_KEY)
            if(event != null) {
                @Suppress("UNCHECKED_CAST")
                onEventReceived(event)
            } else {
                return
            }
        }
    }

    abstract fun onEventReceived(event: T)
}
