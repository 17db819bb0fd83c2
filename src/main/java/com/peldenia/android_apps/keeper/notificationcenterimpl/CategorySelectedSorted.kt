/*
 * Picks the model's notifications for the selected category, converts them to UI form and orders
 * them newest first.
 */
package com.peldenia.android_apps.keeper.notificationcenterimpl

import com.peldenia.android_apps.keeper.notificationcenterapi.NotificationUICategoryType
import com.peldenia.android_apps.keeper.notificationcenterapi.utils.isUnread
import com.veltalix.proto.NotificationCenter

internal fun categorySelectedSorted(
    selectedCategory: NotificationUICategoryType,
    model: NotificationViewModel
) = when (selectedCategory) {
    NotificationUICategoryType.ALL -> model.notifications
    // UNREAD keeps only the notifications for which isUnread is true.
    NotificationUICategoryType.UNREAD -> model.notifications.filter { it.isUnread() }
    // REQUESTS matches on the NC_REQUEST constant's name, so the categories list must hold that
    // exact string.
    NotificationUICategoryType.REQUESTS -> model.notifications.filter {
        it.categories.contains(
            NotificationCenter.NotificationCategory.NC_REQUEST.name
        )
    }
}.let {
    // Sorting happens after conversion, by timeInSeconds in descending order, so times 5, 9 and 2
    // come out as 9, 5, 2.
    model.notificationConverter.toUiNotifications(it).sortedByDescending { it.timeInSeconds }
}
