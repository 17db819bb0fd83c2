package com.peldenia.android_apps.keeper.notificationcenterapi

import com.peldenia.android_apps.keeper.compose.KeeperAvatarData
import com.veltalix.proto.NotificationCenter

/**
 * UI-specific notification data model for rendering notifications.
 */
data class KeeperUiNotification(
    val uid: String,

    val avatar: KeeperAvatarData,

    val title: String,

    val message: String,

    val timeInSeconds: Long,

    val relativeTime: String,

    val isAlert: Boolean,

    val approvalData: NotificationApprovalData,

    val type: NotificationCenter.NotificationType,

    val workflowData: NotificationWorkflowData?,

    internal val readStatus: NotificationCenter.NotificationReadStatus,

    val clickableSharedObjects: List<NotificationReference>,

    val nonClickableSharedObjects: List<NotificationReference>
)
