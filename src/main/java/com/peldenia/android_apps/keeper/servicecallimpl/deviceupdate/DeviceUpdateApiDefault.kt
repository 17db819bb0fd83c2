/*
 * Sends a device update request and reports whether the server echoed back the values it was sent.
 * updateDevice builds a protobuf request from its four inputs, serializes it, and sends it to the
 * UPDATE_DEVICE endpoint through the injected KeeperRestApi. A failed call becomes RestError,
 * carrying the error and status code. A successful body is parsed as a DeviceUpdateResponse and
 * handed to buildUpdateResult, which compares each returned field with the value that went out.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.deviceupdate

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi.RestResponse
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.deviceupdate.DeviceUpdateApi
import com.peldenia.android_apps.keeper.servicecallapi.deviceupdate.DeviceUpdateResult
import com.peldenia.android_apps.keeper.servicecallapi.deviceupdate.DeviceUpdateResult.RestError
import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication.ClientFormFactor
import com.veltalix.proto.Authentication.DeviceUpdateRequest
import com.veltalix.proto.Authentication.DeviceUpdateResponse

class DeviceUpdateApiDefault(private val restApi: KeeperRestApi) : DeviceUpdateApi {

    override fun updateDevice(
        systemDeviceName: String,
        deviceToken: ByteString,
        clientFormFactor: ClientFormFactor,
        devicePlatform: String
    ): DeviceUpdateResult {
        val protoRequest = DeviceUpdateRequest.newBuilder()
            .setEncryptedDeviceToken(deviceToken)
            .setDeviceName(systemDeviceName)
            .setClientFormFactor(clientFormFactor)
            .setDevicePlatform(devicePlatform)
            .build()
        val payload = protoRequest.toByteArray()
        // The reply is either Success with a body or Failure with an error and status code, and
        // the when below covers both cases.
        val result = restApi.sendRequest(payload, RestEndpoint.UPDATE_DEVICE)
        return when (result) {
            is RestResponse.Success -> {
                // parseFrom throws InvalidProtocolBufferException on malformed bytes, and nothing
                // here catches it, so it reaches the caller of updateDevice.
                val updateResponse = DeviceUpdateResponse.parseFrom(result.data)
                buildUpdateResult(
                    updateResponse,
                    systemDeviceName,
                    clientFormFactor,
                    devicePlatform,
                    deviceToken
                )
            }
            is RestResponse.Failure -> RestError(
                result.error,
                result.statusCode
            )
        }
    }

    /**
     * Returns InfoUpdated only when the response's name, form factor, platform and token all equal
     * the values sent. One mismatch is enough for InfoUpdateFailed. For example, sending
     * deviceName "Pixel" and getting back "Pixel 2" adds one entry and gives InfoUpdateFailed.
     */
    fun buildUpdateResult(
        result: DeviceUpdateResponse,
        currentDeviceName: String,
        clientFormFactor: ClientFormFactor,
        devicePlatform: String,
        deviceToken: ByteString
    ): DeviceUpdateResult {
        val changedValues = mutableListOf<String>()
        // Kotlin's != on strings compares content, so an equal name held in a different String
        // object counts as unchanged.
        if (result.deviceName != currentDeviceName) {
            changedValues.add("deviceName: expected=$currentDeviceName, actual=${result.deviceName}")
        }

        if (result.clientFormFactor != clientFormFactor) {
            changedValues.add("clientFormFactor: expected=$clientFormFactor, actual=${result.clientFormFactor}")
        }

        if (result.devicePlatform != devicePlatform) {
            changedValues.add("devicePlatform: expected=$devicePlatform, actual=${result.devicePlatform}")
        }

        // ByteString equality compares the bytes, so a token returned in a new ByteString object
        // with the same contents still matches.
        if (result.encryptedDeviceToken != deviceToken) {
            changedValues.add("encryptedDeviceToken: expected=$deviceToken, actual=${result.encryptedDeviceToken}")
        }

        return if (changedValues.isEmpty()) {
            DeviceUpdateResult.InfoUpdated
        } else {
            DeviceUpdateResult.InfoUpdateFailed
        }
    }
}
