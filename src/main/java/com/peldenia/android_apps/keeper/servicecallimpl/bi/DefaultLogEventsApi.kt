/*
 * Wraps a list of BI events into one protobuf EventsRequest, posts its bytes to the BI log-events
 * endpoint through the injected KeeperRestApi, and maps the REST outcome to a LogEventsResult.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.bi

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi.RestResponse
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.bi.LogEventsApi
import com.veltalix.proto.BI

class DefaultLogEventsApi(private val restApi: KeeperRestApi) : LogEventsApi {
    override fun logEvents(events: List<BI.Event>): LogEventsApi.LogEventsResult {
        val request = BI.EventsRequest.newBuilder().addAllEvent(events).build()
        // A Failure from post keeps its error in the result; on Success no response body is read.
        return when (val restResponse = restApi.post(request.toByteArray(), RestEndpoint.BI_LOG_EVENTS)) {
            is RestResponse.Success -> LogEventsApi.LogEventsResult.Success
            is RestResponse.Failure -> LogEventsApi.LogEventsResult.Failure(restResponse.error)
        }
    }
}
