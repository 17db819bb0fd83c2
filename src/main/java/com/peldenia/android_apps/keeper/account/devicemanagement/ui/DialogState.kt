/*
 * Models every dialog the device-management screen can show as one sealed type, each case carrying
 * the text it displays. Because the class is sealed, a when over it can cover every case without
 * an else branch.
 */
package com.peldenia.android_apps.keeper.account.devicemanagement.ui

import com.peldenia.android_apps.keeper.account.devicemanagement.model.DeviceManagementListItem
import com.veltalix.proto.DeviceManagement.DeviceActionType

sealed class DialogState {
    /**
     * An object with no data, so every hidden state is the same value.
     */
    data object Hidden : DialogState()
    
    /**
     * Information and Alert carry identical fields, tying the dialog's button to one device and
     * one action type.
     */
    data class Information(
        val title: String,
        val message: String,
        val actionButtonText: String,
        val sessionTypeDescription: String,
        val device: DeviceManagementListItem,
        val actionType: DeviceActionType
    ) : DialogState()
    
    data class Alert(
        val title: String,
        val message: String,
        val actionButtonText: String,
        val sessionTypeDescription: String,
        val device: DeviceManagementListItem,
        val actionType: DeviceActionType
    ) : DialogState()
    
    data class Error(
        val title: String,
        val message: String,
        val actionButtonText: String
    ) : DialogState()
    
    data class SessionExpiredError(
        val title: String,
        val message: String,
        val actionButtonText: String
    ) : DialogState()

    /**
     * Unlike Alert, this case holds a list of devices and adds a destructive flag next to the
     * action type.
     */
    data class GroupActionConfirm(
        val title: String,
        val message: String,
        val actionButtonText: String,
        val devices: List<DeviceManagementListItem>,
        val destructive: Boolean,
        val actionType: DeviceActionType
    ) : DialogState()
}
