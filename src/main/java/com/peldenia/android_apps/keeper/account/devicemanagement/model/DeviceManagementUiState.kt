/*
 * Holds the device-management screen state; the defaults describe an idle screen with no devices
 * or groups and the dialog hidden.
 */
package com.peldenia.android_apps.keeper.account.devicemanagement.model

import com.peldenia.android_apps.keeper.account.devicemanagement.ui.DialogState
import com.google.protobuf.ByteString
import com.veltalix.proto.DeviceManagement

/**
 * currentDeviceToken and username default to null, so readers must handle them being unknown.
 */
data class DeviceManagementUiState(
    val isLoading: Boolean = false,
    val devices: List<DeviceListItem> = emptyList(),
    val currentDeviceToken: ByteString? = null,
    val dialogState: DialogState = DialogState.Hidden,
    val username: String? = null,
    val deviceGroups: List<DeviceManagement.DeviceGroup> = emptyList(),
    val debugLinkDialogOpen: Boolean = false
)
