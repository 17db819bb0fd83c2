/*
 * Sends an update for an already registered device, built from its public key, encrypted device
 * token, model name and client version, and returns the raw REST response without mapping it.
 */
package com.peldenia.android_apps.keeper.common.api.devicetoken

import com.peldenia.android_apps.keeper.servicecallapi.ApiUtils
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import android.os.Build
import com.peldenia.android_apps.keeper.common.api.API
import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication

class UpdateDeviceUseCase(private val api: API) {
    fun updateDevice(
        devicePublicKey: ByteArray,
        encryptedDeviceToken: ByteArray,
        deviceStatus: Authentication.DeviceStatus? = null
    ): KeeperRestApi.RestResponse {
        val updateDeviceBuilder = Authentication.DeviceUpdateRequest.newBuilder()
            .setClientVersion(ApiUtils.clientVersion())
            .setDeviceName(Build.MODEL)
            .setDevicePublicKey(devicePublicKey.toByteString())
            .setEncryptedDeviceToken(encryptedDeviceToken.toByteString())

        // Status is optional: when it is null the field stays unset, so the serialized request
        // simply omits it.
        if (deviceStatus != null) {
            updateDeviceBuilder.setDeviceStatus(deviceStatus)
        }

        return api.getRestApiResponseFor(
            updateDeviceBuilder.build().toByteArray(),
            RestEndpoint.UPDATE_DEVICE
        )
    }

    /**
     * Copies the bytes into an immutable ByteString.
     */
    private fun ByteArray.toByteString(): ByteString = ByteString.copyFrom(this)
}
