/*
 * Declares a single call that takes a name and a device token and returns a sealed rename result.
 */
package com.peldenia.android_apps.keeper.servicecallapi.devicerename

import com.google.protobuf.ByteString

interface DeviceRenameApi {
    fun renameDevice(systemDeviceName: String, deviceToken: ByteString) : DeviceRenameResult
}
