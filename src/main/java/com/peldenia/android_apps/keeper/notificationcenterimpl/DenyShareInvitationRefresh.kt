/*
 * Refreshes notification data after a share invitation is denied by calling the model's sync.
 */
package com.peldenia.android_apps.keeper.notificationcenterimpl

internal fun denyShareInvitationRefresh(model: NotificationViewModel) {
    model.sync()
}
