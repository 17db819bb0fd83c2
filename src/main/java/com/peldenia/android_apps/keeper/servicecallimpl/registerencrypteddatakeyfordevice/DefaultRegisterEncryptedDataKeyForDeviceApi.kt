/*
 * Registers an encrypted device data key with the server. The public method packs the encrypted
 * device token and encrypted data key into a RegisterDeviceDataKeyRequest, sends its bytes to the
 * REGISTER_ENCRYPTED_DATA_KEY_FOR_DEVICE endpoint through the injected KeeperRestApi, and maps the
 * outcome to a Success or Failure result.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.registerencrypteddatakeyfordevice

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.registerencrypteddatakeyfordevice.RegisterEncryptedDataKeyForDeviceApi
import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication

class DefaultRegisterEncryptedDataKeyForDeviceApi(
    private val restApi : KeeperRestApi
) : RegisterEncryptedDataKeyForDeviceApi{
    override fun registerEncryptedDataKeyForDevice(
        encryptedDeviceToken: ByteArray,
        encryptedDeviceDataKey: ByteArray
    ): RegisterEncryptedDataKeyForDeviceApi.RegisterEncryptedDataKeyForDeviceApiResult {
        val request = buildRegisterRequest(encryptedDeviceToken,encryptedDeviceDataKey)
        val response = restApi.execute(request.toByteArray(), RestEndpoint.REGISTER_ENCRYPTED_DATA_KEY_FOR_DEVICE)

        // The body of a successful response is never read, so Success carries no data, while a
        // failure passes the REST error through unchanged.
        return when (response) {
            is KeeperRestApi.RestResponse.Failure -> RegisterEncryptedDataKeyForDeviceApi.RegisterEncryptedDataKeyForDeviceApiResult.Failure(response.error)
            is KeeperRestApi.RestResponse.Success -> RegisterEncryptedDataKeyForDeviceApi.RegisterEncryptedDataKeyForDeviceApiResult.Success
        }
    }

    private fun buildRegisterRequest(
        encryptedDeviceToken: ByteArray,
        encryptedDeviceDataKey: ByteArray
        ): Authentication.RegisterDeviceDataKeyRequest {

        // ByteString.copyFrom copies both arrays, so later changes to the caller's arrays do not
        // alter the built request.
        return Authentication.RegisterDeviceDataKeyRequest.newBuilder()
            .setEncryptedDeviceToken(ByteString.copyFrom(encryptedDeviceToken))
            .setEncryptedDeviceDataKey(ByteString.copyFrom(encryptedDeviceDataKey))
            .build()
    }
}
