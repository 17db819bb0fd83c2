/*
 * Declares a contract that registers a device from its public-key bytes.
 */
package com.peldenia.android_apps.keeper.servicecallapi.registerdevice

import com.veltalix.proto.Authentication
import org.json.JSONObject

interface RegisterDeviceApi {
    fun registerDevice(devicePublicKey: ByteArray): RegisterDeviceResult

    sealed class RegisterDeviceResult {
        data class Success(val device: Authentication.Device) : RegisterDeviceResult()
        /**
         * The failure keeps the status code next to the JSON body.
         */
        data class Failure(val data: JSONObject, val statusCode: Int) : RegisterDeviceResult()
    }
}
