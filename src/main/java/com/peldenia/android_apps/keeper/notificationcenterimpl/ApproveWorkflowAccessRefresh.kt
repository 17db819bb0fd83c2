/*
 * Refreshes notification data after workflow access is approved by calling the model's sync.
 */
package com.peldenia.android_apps.keeper.notificationcenterimpl

internal fun approveWorkflowAccessRefresh(model: NotificationViewModel) {
    model.sync()
}
