/*
 * Extension helpers that classify notification types and read status. requiresAction and
 * isInformational each test membership in a fixed list. The two lists overlap, so a type such as
 * NT_DEVICE_APPROVAL counts as both. isUnread treats every read status other than NRS_READ and
 * NRS_LAST as unread, with the same rule for both notification classes.
 */
package com.peldenia.android_apps.keeper.notificationcenterapi.utils

import com.peldenia.android_apps.keeper.notificationcenterapi.KeeperNotification
import com.peldenia.android_apps.keeper.notificationcenterapi.KeeperUiNotification
import com.veltalix.proto.NotificationCenter

fun NotificationCenter.NotificationType.requiresAction(): Boolean {
    // The list is rebuilt on each call, and any type not in it returns false.
    val notificationActionTypes = listOf(
        NotificationCenter.NotificationType.NT_DEVICE_APPROVAL,
        NotificationCenter.NotificationType.NT_MASTER_PASS_UPDATED,
        NotificationCenter.NotificationType.NT_SHARE_APPROVAL,
        NotificationCenter.NotificationType.NT_SHARE_APPROVAL_APPROVED,
        NotificationCenter.NotificationType.NT_SHARED,
        NotificationCenter.NotificationType.NT_TRANSFERRED,
        NotificationCenter.NotificationType.NT_DEVICE_APPROVAL_APPROVED,
        NotificationCenter.NotificationType.NT_DEVICE_APPROVAL_DENIED,
        NotificationCenter.NotificationType.NT_APPROVAL_REQUEST,
        NotificationCenter.NotificationType.NT_APPROVED_RESPONSE,
        NotificationCenter.NotificationType.NT_DENIED_RESPONSE,
        NotificationCenter.NotificationType.NT_ACCOUNT_CREATED,
        NotificationCenter.NotificationType.NT_2FA_CONFIGURED,
        NotificationCenter.NotificationType.NT_2FA_ENABLED,
        NotificationCenter.NotificationType.NT_2FA_DISABLED,
        NotificationCenter.NotificationType.NT_SECURITY_KEYS_ENABLED,
        NotificationCenter.NotificationType.NT_SECURITY_KEYS_DISABLED,
        NotificationCenter.NotificationType.NT_LICENSE_LIMIT_REACHED,
    )

    return notificationActionTypes.contains(this)
}

fun NotificationCenter.NotificationType.isInformational(): Boolean {
    // NT_UNSPECIFIED and NT_ALERT are informational but do not require action. NT_SHARED,
    // NT_TRANSFERRED and the share approval types require action but are not informational.
    val notificationInformationalTypes = listOf(
        NotificationCenter.NotificationType.NT_UNSPECIFIED,
        NotificationCenter.NotificationType.NT_ALERT,
        NotificationCenter.NotificationType.NT_DEVICE_APPROVAL,
        NotificationCenter.NotificationType.NT_DEVICE_APPROVAL_APPROVED,
        NotificationCenter.NotificationType.NT_DEVICE_APPROVAL_DENIED,
        NotificationCenter.NotificationType.NT_MASTER_PASS_UPDATED,
        NotificationCenter.NotificationType.NT_ACCOUNT_CREATED,
        NotificationCenter.NotificationType.NT_2FA_CONFIGURED,
        NotificationCenter.NotificationType.NT_2FA_ENABLED,
        NotificationCenter.NotificationType.NT_2FA_DISABLED,
        NotificationCenter.NotificationType.NT_SECURITY_KEYS_ENABLED,
        NotificationCenter.NotificationType.NT_SECURITY_KEYS_DISABLED,
        NotificationCenter.NotificationType.NT_LICENSE_LIMIT_REACHED
    )

    return notificationInformationalTypes.contains(this)
}

fun KeeperNotification.isUnread(): Boolean {
    // Unread is decided by exclusion: NRS_LAST counts as read, and any status outside this pair
    // counts as unread.
    return this.readStatus !in listOf(
        NotificationCenter.NotificationReadStatus.NRS_READ,
        NotificationCenter.NotificationReadStatus.NRS_LAST
    )
}

/**
 * Same rule as KeeperNotification.isUnread, written separately, so changing one without the other
 * makes the two classes disagree.
 */
fun KeeperUiNotification.isUnread(): Boolean {
    return this.readStatus !in listOf(
        NotificationCenter.NotificationReadStatus.NRS_READ,
        NotificationCenter.NotificationReadStatus.NRS_LAST
    )
}
