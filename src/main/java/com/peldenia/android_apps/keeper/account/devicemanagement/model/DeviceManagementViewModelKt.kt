/*
 * Maps a protobuf DeviceManagement.Device to the DeviceManagementListItem that the list shows,
 * passing icon, description and relative-time text to helper functions. JvmName fixes the
 * generated Java class name.
 */
@file:JvmName("DeviceManagementViewModelKt")

package com.peldenia.android_apps.keeper.account.devicemanagement.model

import com.peldenia.android_apps.keeper.account.devicemanagement.describeDevice
import com.peldenia.android_apps.keeper.account.devicemanagement.deviceDescriptionResource
import com.peldenia.android_apps.keeper.account.devicemanagement.deviceIcon
import com.peldenia.android_apps.keeper.utilsui.DateUtil
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider
import com.veltalix.proto.DeviceManagement

/**
 * Lets the describeDevice lambda turn a resource id into its string.
 */
private fun ResourceProvider.resolveString(resId: Int): String = getString(resId)

/**
 * loginState, clientVersion, deviceName, lastModifiedTime and encryptedDeviceToken are copied
 * unchanged. name comes from deviceStatus.name, and timeAgo formats the same lastModifiedTime.
 */
fun DeviceManagement.Device.toListItem(
    dateUtil: DateUtil,
    resourceProvider: ResourceProvider
) = DeviceManagementListItem(
    name = deviceStatus.name,
    formattedDescription = describeDevice { resourceProvider.resolveString(it) },
    loginState = loginState,
    deviceIcons = deviceIcon(),
    descriptionResource = deviceDescriptionResource(),
    timeAgo = dateUtil.formatTimeAgo(lastModifiedTime),
    lastModifiedTime = lastModifiedTime,
    clientVersion = clientVersion,
    deviceName = deviceName,
    encryptedDeviceToken = encryptedDeviceToken
)
