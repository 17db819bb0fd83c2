/*
 * Pairs a notification category type with its unread count.
 */
package com.peldenia.android_apps.keeper.notificationcenterapi

data class NotificationUICategory(
    val type: NotificationUICategoryType,
    val unreadCount: Int
)
