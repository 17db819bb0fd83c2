/*
 * Declares sending a batch of BI events, returning success or a failure that carries the error
 * JSON.
 */
package com.peldenia.android_apps.keeper.servicecallapi.bi

import com.veltalix.proto.BI
import org.json.JSONObject

/** The event message that DefaultLogEventsApi posts. */
typealias EasyCustomEventPayload = BI.Event

interface LogEventsApi {

    /**
     * The whole list goes in one call, so a single result covers the entire batch.
     */
    fun logEvents(events: List<EasyCustomEventPayload>): LogEventsResult

    sealed class LogEventsResult {
        data object Success : LogEventsResult() {
            override fun toString() = "Success"
        }
        data class Failure(val errorJson: JSONObject) : LogEventsResult()
    }

}
