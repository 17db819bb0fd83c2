/*
 * Turns each emitted list of stored notifications into category tallies for the UI. It keeps only
 * types that require action and converts each one, with its reference names, into a UI
 * notification. It then stores the list on the view model and emits counts for it.
 */
package com.peldenia.android_apps.keeper.notificationcenterimpl

import com.peldenia.android_apps.keeper.common.database.room.data.NotificationCombined
import com.peldenia.android_apps.keeper.notificationcenterapi.NotificationUICategory
import com.peldenia.android_apps.keeper.notificationcenterapi.utils.requiresAction
import com.veltalix.proto.NotificationCenter.NotificationType
import kotlinx.coroutines.flow.FlowCollector

internal class GetNotificationsMapCollector(
    private val collector: FlowCollector<List<NotificationUICategory>>,
    private val model: NotificationViewModel,
) : FlowCollector<List<NotificationCombined>?> {

    override suspend fun emit(value: List<NotificationCombined>?) {
        // Only keep notifications that may require an action
        val notifications = value?.filter { requiresAction(NotificationType.forNumber(it.notification.type.toInt())) }
            ?.map { combinedNotification ->
                model.getNotificationConverter()
                    .toUiNotification(
                        combinedNotification,
                        model.buildReferenceNames(combinedNotification.notification)
                    )
            }?.toList() ?: mutableListOf()
        // Storing first matters because the tally reads model.notifications, not the local list.
        model.setNotifications(notifications)
        // Tally our operations categories
        collector.emit(model.countCategories(model.notifications))
    }
}
