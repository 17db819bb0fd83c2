/*
 * Enumerates the approval states a notification can show in the UI, from none or unsupported to
 * approved or denied.
 */
package com.peldenia.android_apps.keeper.notificationcenterapi

enum class NotificationApprovalUiState {
    NONE,
    UNSUPPORTED,
    APPROVED,
    DENIED
}
