/*
 * Holds one immutable snapshot of the notification screen: the notifications, the categories, the
 * selected category, and an optional dialog, progress flag and workflow-denial state.
 */
package com.peldenia.android_apps.keeper.notificationcenterimpl

import com.peldenia.android_apps.keeper.notificationcenterapi.KeeperUiNotification
import com.peldenia.android_apps.keeper.notificationcenterapi.NotificationUICategory
import com.peldenia.android_apps.keeper.notificationcenterapi.NotificationUICategoryType

data class NotificationUiState(
    val notifications: List<KeeperUiNotification>,
    val categories: List<NotificationUICategory>,
    val selectedCategory: NotificationUICategoryType,
    val dialog: NotificationDialog? = null,
    val showProgress: Boolean = false,
    val workflowDenialUiState: WorkflowDenialUiState? = null
)
