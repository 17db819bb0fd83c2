/*
 * Refreshes notification data after workflow access is denied by calling the model's sync.
 */
package com.peldenia.android_apps.keeper.notificationcenterimpl

internal fun denyWorkflowAccessRefresh(model: NotificationViewModel) {
    model.sync()
}
