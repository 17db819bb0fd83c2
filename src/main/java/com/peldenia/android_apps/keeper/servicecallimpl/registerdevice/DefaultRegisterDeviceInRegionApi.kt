/*
 * Registers a device in a region. It builds a RegisterDeviceInRegionRequest from the encrypted
 * device token, device name, public key and client version, then sends the serialized bytes to the
 * REGISTER_DEVICE_IN_REGION endpoint. The reply is reduced to Success or to Failure with the raw
 * response data. Building and sending are split into two private helpers that register chains in
 * that order.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.registerdevice

import com.peldenia.android_apps.keeper.servicecallapi.registerdevice.RegisterDeviceInRegionApi.RegisterDeviceInRegionResult
import com.peldenia.android_apps.keeper.servicecallapi.ApiClientVersion
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi.RestResponse
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.registerdevice.RegisterDeviceInRegionApi
import com.peldenia.android_apps.keeper.utils.extensions.toHexString
import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication

import javax.inject.Inject

internal class DefaultRegisterDeviceInRegionApi @Inject constructor(
    private val restApi: KeeperRestApi,
    private val apiClientVersion: ApiClientVersion
) : RegisterDeviceInRegionApi {

    /**
     * Success carries no payload, so a successful response body is dropped and only failure data
     * reaches the caller.
     */
    override fun register(
        encryptedDeviceToken: ByteArray,
        deviceName: String,
        devicePublicKey: ByteArray
    ) = when (val response = sendRegisterDeviceInRegion(
        createRegisterDeviceInRegionRequest(
            encryptedDeviceToken,
            deviceName,
            devicePublicKey
        )
    )) {
        is RestResponse.Failure -> RegisterDeviceInRegionResult.Failure(response.data)
        is RestResponse.Success -> RegisterDeviceInRegionResult.Success
    }

    /**
     * Formats each request field on its own line, with the two byte fields rendered as hex so
     * binary values stay readable.
     */
    private fun Authentication.RegisterDeviceInRegionRequest.printable() =
        "encryptedDeviceToken: ${encryptedDeviceToken.toByteArray().toHexString()}\n" +
                "deviceName: $deviceName\n" +
                "devicePublicKey: ${devicePublicKey.toByteArray().toHexString()}\n" +
                "clientVersion: $clientVersion"

    /**
     * The byte arrays are copied into ByteStrings, so the built request does not depend on the
     * caller's arrays afterwards.
     */
    private fun createRegisterDeviceInRegionRequest(
        encryptedDeviceToken: ByteArray,
        deviceName: String,
        devicePublicKey: ByteArray
    ): Authentication.RegisterDeviceInRegionRequest =
        Authentication.RegisterDeviceInRegionRequest.newBuilder()
            .setEncryptedDeviceToken(ByteString.copyFrom(encryptedDeviceToken))
            .setDeviceName(deviceName)
            .setDevicePublicKey(ByteString.copyFrom(devicePublicKey))
            .setClientVersion(apiClientVersion.clientVersion())
            .build()

    /**
     * Returns the RestResponse unchanged, leaving interpretation to register.
     */
    private fun sendRegisterDeviceInRegion(request: Authentication.RegisterDeviceInRegionRequest) =
        restApi.getRestApiResponseFor(request.toByteArray(), RestEndpoint.REGISTER_DEVICE_IN_REGION)
}
