package com.peldenia.android_apps.keeper.notificationcenterapi

/**
 * Data model for notification approval actions
 */
data class NotificationApprovalData (
    val isApprovalType: Boolean,

    val approveDenyState: NotificationApprovalUiState,

    val approveText: String
)
