/*
 * Display-ready snapshot of one device, built by toListItem from a protobuf
 * DeviceManagement.Device.
 */
package com.peldenia.android_apps.keeper.account.devicemanagement.model

import com.peldenia.android_apps.keeper.account.devicemanagement.DeviceIcon
import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication

/**
 * Raw lastModifiedTime sits beside its formatted timeAgo text, and encryptedDeviceToken is kept
 * exactly as the device reported it.
 */
data class DeviceManagementListItem(
    val name: String,
    val loginState: Authentication.LoginState,
    val deviceIcons: DeviceIcon,
    val descriptionResource: Int,
    val timeAgo: String,
    val encryptedDeviceToken: ByteString,
    val formattedDescription: String,
    val clientVersion: String,
    val deviceName: String,
    val lastModifiedTime: Long
)
