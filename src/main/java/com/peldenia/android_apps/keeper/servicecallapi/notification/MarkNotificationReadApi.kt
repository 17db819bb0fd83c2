/*
 * Sends a batch of notification read-status updates and reports either success or, on failure, the
 * JSON response.
 */
package com.peldenia.android_apps.keeper.servicecallapi.notification

import com.veltalix.proto.NotificationCenter
import org.json.JSONObject

interface MarkNotificationReadApi {
    fun markNotificationsRead(statusUpdates: List<NotificationCenter.ReadStatusUpdate>): MarkNotificationReadApiResult

    sealed class MarkNotificationReadApiResult {
        data object Success : MarkNotificationReadApiResult() {
            /**
             * Class.toString yields the word "class" followed by the nested class's binary name.
             */
            override fun toString() = Success::class.java.toString()
        }

        data class Failure(val jsonResponse: JSONObject) : MarkNotificationReadApiResult()
    }
}
