/*
 * Starts the view model's sync with no other work or arguments.
 */
package com.peldenia.android_apps.keeper.notificationcenterimpl

internal fun NotificationViewModel.triggerSyncOnStart() {
    sync()
}
