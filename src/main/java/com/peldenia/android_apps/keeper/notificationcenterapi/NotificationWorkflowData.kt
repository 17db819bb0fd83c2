/*
 * Holds reason, duration and ticket strings, and getEmpty returns one shared instance with all
 * three fields empty.
 */
package com.peldenia.android_apps.keeper.notificationcenterapi

data class NotificationWorkflowData(
    val reason: String,
    val duration: String,
    val ticket: String
) {
    companion object {
        private val EMPTY = NotificationWorkflowData("", "", "")

        @JvmStatic
        fun getEmpty(): NotificationWorkflowData {
            return EMPTY
        }
    }
}
