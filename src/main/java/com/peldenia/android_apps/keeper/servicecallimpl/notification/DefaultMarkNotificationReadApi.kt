/*
 * Marks notifications as read by packing every supplied ReadStatusUpdate into one
 * ProcessMarkReadEventsRequest and posting it. The result is Success, or a Failure that holds the
 * server's error JSON.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.notification

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.notification.MarkNotificationReadApi
import com.veltalix.proto.NotificationCenter

class DefaultMarkNotificationReadApi(private val api: KeeperRestApi) : MarkNotificationReadApi {

    override fun markNotificationsRead(statusUpdates: List<NotificationCenter.ReadStatusUpdate>): MarkNotificationReadApi.MarkNotificationReadApiResult {

        val processRequest = NotificationCenter.ProcessMarkReadEventsRequest.newBuilder()
            .apply {
                // Updates are added in list order, and duplicates are sent as given. An empty list
                // still builds and posts a request that has no updates.
                statusUpdates.forEach { addReadStatusUpdate(it) }
            }
            .build()

        val response = api.post(processRequest.toByteArray(), RestEndpoint.PROCESS_MARK_READ_EVENTS)

        return when (response) {
            is KeeperRestApi.RestResponse.Success -> MarkNotificationReadApi.MarkNotificationReadApiResult.Success
            is KeeperRestApi.RestResponse.Failure -> MarkNotificationReadApi.MarkNotificationReadApiResult.Failure(response.json)
        }
    }
}
