/*
 * Declares two device-management calls: listing the user's devices, and applying one action type
 * to the given device tokens.
 */
package com.peldenia.android_apps.keeper.servicecallapi.devicemanagementimpl

import com.veltalix.proto.DeviceManagement

interface DeviceManagementApi {
    fun getUserDevices(): DeviceManagementUserDevicesResult
    fun applyDeviceAction(encryptedDeviceTokens: List<*>, deviceAction: DeviceManagement.DeviceActionType) : DeviceManagementResult

}
