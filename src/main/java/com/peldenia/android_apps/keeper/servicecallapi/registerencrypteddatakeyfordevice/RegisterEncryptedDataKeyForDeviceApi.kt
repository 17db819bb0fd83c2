/*
 * Declares a call that sends an encrypted device token and an encrypted device data key, and
 * returns either success or a failure carrying a JSON object.
 */
package com.peldenia.android_apps.keeper.servicecallapi.registerencrypteddatakeyfordevice

import org.json.JSONObject

interface RegisterEncryptedDataKeyForDeviceApi {
    fun registerEncryptedDataKeyForDevice(
        encryptedDeviceToken: ByteArray,
        encryptedDeviceDataKey: ByteArray
    ) : RegisterEncryptedDataKeyForDeviceApiResult

    sealed class RegisterEncryptedDataKeyForDeviceApiResult {
        data object Success : RegisterEncryptedDataKeyForDeviceApiResult()

        data class Failure(
            val data: JSONObject
        ) : RegisterEncryptedDataKeyForDeviceApiResult()
    }
}
