/*
 * Refreshes notification data after a share invitation is accepted by calling the model's sync.
 */
package com.peldenia.android_apps.keeper.notificationcenterimpl

internal fun acceptShareInvitationRefresh(model: NotificationViewModel) {
    model.sync()
}
