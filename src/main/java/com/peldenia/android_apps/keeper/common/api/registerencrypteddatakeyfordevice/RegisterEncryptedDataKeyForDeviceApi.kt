/*
 * Sends the server a request to register a device data key. It puts the encrypted device token and
 * the encrypted device data key into a protobuf RegisterDeviceDataKeyRequest, serializes it, and
 * posts the bytes through the injected API to the REGISTER_ENCRYPTED_DATA_KEY_FOR_DEVICE endpoint.
 * The raw RestResponse goes back to the caller, because nothing here parses it.
 */
package com.peldenia.android_apps.keeper.common.api.registerencrypteddatakeyfordevice

import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication

class RegisterEncryptedDataKeyForDeviceApi(private val api: API) {

    fun registerEncryptedDataKeyForDevice(encryptedDeviceToken:ByteArray, encryptedDeviceDataKey:ByteArray): KeeperRestApi.RestResponse {
        val request = createRequest(encryptedDeviceToken, encryptedDeviceDataKey)
        return api.getRestApiResponseFor(
                request.toByteArray(),
                RestEndpoint.REGISTER_ENCRYPTED_DATA_KEY_FOR_DEVICE
        )
    }

    /**
     * ByteString.copyFrom copies each array, so the caller can change its arrays after this call
     * without altering the built request.
     */
    private fun createRequest(encryptedDeviceToken:ByteArray, encryptedDeviceDataKey:ByteArray): Authentication.RegisterDeviceDataKeyRequest {
        return Authentication.RegisterDeviceDataKeyRequest.newBuilder()
            .setEncryptedDeviceToken(ByteString.copyFrom(encryptedDeviceToken))
            .setEncryptedDeviceDataKey(ByteString.copyFrom(encryptedDeviceDataKey))
            .build()
    }
}
