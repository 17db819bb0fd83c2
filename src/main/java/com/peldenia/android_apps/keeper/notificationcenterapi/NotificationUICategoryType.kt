/*
 * Defines the notification category filters, each carrying the string resource ID used for its
 * displayed label.
 */
package com.peldenia.android_apps.keeper.notificationcenterapi

enum class NotificationUICategoryType(val nameResId: Int) {
    ALL(R.string.results_tab_all),
    UNREAD(R.string.unread),
    REQUESTS(R.string.Requests)
}
