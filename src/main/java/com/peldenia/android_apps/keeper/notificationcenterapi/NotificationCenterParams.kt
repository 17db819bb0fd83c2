package com.peldenia.android_apps.keeper.notificationcenterapi

/**
 * Parameters for navigating to the notification center.
 */
data class NotificationCenterParams(
    val eventType: String = ""
)
