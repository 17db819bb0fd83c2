/*
 * Carries one Parcelable event through a ResultReceiver. sendEvent wraps it in a Bundle under a
 * fixed key with result code 0, and onReceiveResult unwraps it on the handler's thread, by default
 * the main looper.
 */
package com.peldenia.android_apps.keeper.common.dialogs

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.os.ResultReceiver

abstract class EventResultReceiver<T: Parcelable>(handler: Handler = Handler(Looper.getMainLooper())) :
    ResultReceiver(handler) {

    private companion object {
        const val EVENT_KEY = "event_key"
    }

    abstract fun onEventReceived(event: T)

    fun sendEvent(event: T) {
        val data = Bundle()
        data.putParcelable(EVENT_KEY, event)
        send(0, data)
    }

    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        // A missing bundle, key or value drops the event silently.
        resultData ?: return
        if (!resultData.containsKey(EVENT_KEY)) return
        val event = resultData.getParcelable<T>(EVENT_KEY) ?: return
        onEventReceived(event)
    }
}
