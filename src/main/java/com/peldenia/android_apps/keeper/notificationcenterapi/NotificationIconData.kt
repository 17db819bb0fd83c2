package com.peldenia.android_apps.keeper.notificationcenterapi

/**
 * Data class representing the notification icon state for the main app UI.
 */
data class NotificationIconData(
    /**
     * Number of unread notifications.
     */
    val unreadCount: Int,

    /**
     * Whether there are any notifications that qualify to show the icon/badge.
     */
    val hasQualifyingNotifications: Boolean,

    /**
     * Timestamp related to pending approval requests.
     */
    val maxPendingApprovalTimestamp: Long
)
