package com.peldenia.android_apps.keeper.servicecallapi.notification

import org.json.JSONObject

internal interface MarkNotificationReadApi {
    fun markNotificationsRead(statusUpdates: List<*>): MarkNotificationReadApiResult

    sealed class MarkNotificationReadApiResult {
        data object Success : MarkNotificationReadApiResult() {
            /**
             * Prints the Java class name, such as "class ...$Success", not the bare "Success" the
             * logout result prints.
             */
            override fun toString() = Success::class.java.toString()
        }

        data class Failure(val jsonResponse: JSONObject) : MarkNotificationReadApiResult()
    }
}
