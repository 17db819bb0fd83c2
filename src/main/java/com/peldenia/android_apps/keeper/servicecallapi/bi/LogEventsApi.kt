package com.peldenia.android_apps.keeper.servicecallapi.bi

import org.json.JSONObject

interface LogEventsApi {

    fun logEvents(events: List<EasyCustomEventPayload>): LogEventsResult

    /**
     * Only two outcomes; any failure is reported through errorJson.
     */
    sealed class LogEventsResult {
        data object Success : LogEventsResult() {
            override fun toString() = "Success"
        }
        data class Failure(val errorJson: JSONObject) : LogEventsResult()
    }

}
