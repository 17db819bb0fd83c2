/*
 * Registers the device in a region by building a RegisterDeviceInRegionRequest from the encrypted
 * device token, device name, public key and client version, posting it to the region endpoint and
 * returning the raw REST response; register only chains the builder and the sender.
 */
package com.peldenia.android_apps.keeper.common.api.startlogin

import com.peldenia.android_apps.keeper.servicecallapi.ApiUtils
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import android.os.Build
import com.peldenia.android_apps.keeper.common.api.API
import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication

class RegisterDeviceInRegionModel(private val api: API) {
    /**
     * deviceName defaults to the device model, but because it sits before devicePublicKey, callers
     * that rely on the default must pass devicePublicKey by name.
     */
    fun register(
        encryptedDeviceToken: ByteArray,
        deviceName: String = Build.MODEL,
        devicePublicKey: ByteArray
    ): KeeperRestApi.RestResponse = sendRegisterDeviceInRegion(
        createRegisterDeviceInRegionRequest(
            encryptedDeviceToken, deviceName, devicePublicKey
        )
    )

    private fun printable(request: Authentication.RegisterDeviceInRegionRequest): String = """
            |encryptedDeviceToken: ${request.encryptedDeviceToken.toByteArray().toHexString()}
            |deviceName: ${request.deviceName}
            |devicePublicKey: ${request.devicePublicKey.toByteArray().toHexString()}
            |clientVersion: ${request.clientVersion}""".trimMargin()

    /**
     * Both byte arrays are copied into ByteStrings, so the request stays fixed even if callers
     * later change their arrays.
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
            .setClientVersion(ApiUtils.clientVersion())
            .build()

    /**
     * Serializes the request to protobuf bytes and hands them to the API for
     * REGISTER_DEVICE_IN_REGION.
     */
    private fun sendRegisterDeviceInRegion(
        request: Authentication.RegisterDeviceInRegionRequest
    ): KeeperRestApi.RestResponse =
        api.getRestApiResponseFor(
            request.toByteArray(),
            RestEndpoint.REGISTER_DEVICE_IN_REGION
        )

    companion object {
        private fun ByteArray.toHexString(): String {
            return joinToString("") { "%02x".format(it) }
        }
    }
}
