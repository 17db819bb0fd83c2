/*
 * Fixed notification IDs; each value differs, so posting one does not replace another.
 */
package com.peldenia.android_apps.keeper.common.notification

enum class NotificationId(val id: Int) {
    /**
     * Used when downloading files.
     */
    FileDownloadNotification(14),

    ComebackNotification(1919),

    RecordFileUploadNotification(99),

    EnableKeeperfillNotification(999),

    WearVerifyNotificationId(132)
}
