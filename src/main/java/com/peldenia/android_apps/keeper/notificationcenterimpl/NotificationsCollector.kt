/*
 * Receives notification lists from a flow and writes each one into the model's UI state, after
 * re-applying the current category.
 */
package com.peldenia.android_apps.keeper.notificationcenterimpl

import com.peldenia.android_apps.keeper.notificationcenterapi.KeeperNotification

import kotlinx.coroutines.flow.FlowCollector

internal class NotificationsCollector(private val model: NotificationViewModel) :
    FlowCollector<List<KeeperNotification>> {
    /**
     * Each emitted list goes straight to updateNotifications, which can also be called directly.
     */
    override suspend fun emit(value: List<KeeperNotification>) {
        updateNotifications(value)
    }

    fun updateNotifications(value: List<KeeperNotification>) {
        // The current category is re-selected before the new list is stored, so anything
        // selectCategory reads from uiState still holds the previous list.
        model.selectCategory(model.uiState.selectedCategory)
        model.uiState = model.uiState.copy(allNotifications = value)
    }
}
