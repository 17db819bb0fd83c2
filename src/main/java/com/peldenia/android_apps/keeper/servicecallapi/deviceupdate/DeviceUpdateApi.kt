/*
 * Declares one device-update call that sends the device name, token, protobuf form factor and a
 * platform string, and returns a sealed result.
 */
package com.peldenia.android_apps.keeper.servicecallapi.deviceupdate

import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication

interface DeviceUpdateApi {
    fun updateDevice(
        systemDeviceName: String,
        deviceToken: ByteString,
        clientFormFactor: Authentication.ClientFormFactor,
        devicePlatform: String
    ): DeviceUpdateResult
}
