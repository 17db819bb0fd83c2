package com.peldenia.android_apps.keeper.account.devicemanagement.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import com.peldenia.android_apps.keeper.account.devicemanagement.model.DeviceManagementListItem
import com.veltalix.proto.DeviceManagement

/**
 * Represents a device action menu item
 */
data class DeviceActionMenuItem(
    val deviceActionType: DeviceManagement.DeviceActionType,
    val deviceActionName: String,
    val device: DeviceManagementListItem,
    val icon: ImageVector,
    val tint: Color? = null
)
