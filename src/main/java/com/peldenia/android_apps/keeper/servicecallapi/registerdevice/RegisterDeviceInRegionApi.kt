/*
 * Declares a contract that registers a device in a region, reporting success or a JSON error.
 */
package com.peldenia.android_apps.keeper.servicecallapi.registerdevice

import android.os.Build
import org.json.JSONObject

interface RegisterDeviceInRegionApi {
    /**
     * The defaulted deviceName comes before devicePublicKey, so a caller that omits the name must
     * pass devicePublicKey as a named argument.
     */
    fun register(
        encryptedDeviceToken: ByteArray,
        deviceName: String = Build.MODEL,
        devicePublicKey: ByteArray
    ): RegisterDeviceInRegionResult

    sealed class RegisterDeviceInRegionResult {
        object Success : RegisterDeviceInRegionResult()
        data class Failure(val errorJson: JSONObject) : RegisterDeviceInRegionResult()
    }
}
