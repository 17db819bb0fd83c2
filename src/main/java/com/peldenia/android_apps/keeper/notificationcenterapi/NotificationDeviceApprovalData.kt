package com.peldenia.android_apps.keeper.notificationcenterapi

/**
 * The device that asks to be approved, as a device approval notification names it.
 */
data class NotificationDeviceApprovalData(
    val deviceName: String,
    val location: String,
    val ipAddress: String,
)
