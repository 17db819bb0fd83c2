package com.peldenia.android_apps.keeper.notificationcenterapi

/**
 * What the notification center hands back when it closes: something to open, or why nothing is.
 */
sealed class NotificationCenterResult {
    data class OpenRecord(val recordUid: String) : NotificationCenterResult()
    data class OpenSharedFolder(val folderUid: String) : NotificationCenterResult()
    data class Error(val message: String) : NotificationCenterResult()
}
