package com.peldenia.android_apps.keeper.notificationcenterapi

import com.veltalix.proto.GraphSync
import com.veltalix.proto.NotificationCenter

/**
 * Notification model for the notification center.
 */
data class KeeperNotification(
    val uid: String,
    val senderEmail: String,
    val title: String,
    val message: String,
    val timeInSeconds: Long,
    val notificationType: NotificationCenter.NotificationType,
    val categories: List<String>,
    val publicKey: String?,
    val readStatus: NotificationCenter.NotificationReadStatus,
    val approvalStatus: NotificationCenter.NotificationApprovalStatus,
    val sharedObjects: List<NotificationReference> = emptyList(),
    val sharedObjectUid: String? = null,
    val sharedObjectType: GraphSync.RefType = GraphSync.RefType.UNRECOGNIZED,
    val workflowData: NotificationWorkflowData? = null
)
