/*
 * Registers this device by building a protobuf request from the client version, the device model
 * name and the given public key. It posts the serialized bytes to the REGISTER_DEVICE endpoint and
 * maps the REST outcome. A success body is parsed into an Authentication.Device, and a failure
 * keeps its raw data and status code.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.registerdevice

import com.peldenia.android_apps.keeper.servicecallapi.registerdevice.RegisterDeviceApi.RegisterDeviceResult
import android.os.Build

import com.peldenia.android_apps.keeper.servicecallapi.ApiClientVersion
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.registerdevice.RegisterDeviceApi
import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication

import javax.inject.Inject

internal class DefaultRegisterDeviceApi @Inject constructor(
        private val restApi: KeeperRestApi,
        private val apiClientVersion: ApiClientVersion
) : RegisterDeviceApi {
    override fun registerDevice(devicePublicKey: ByteArray): RegisterDeviceResult {
        val request = Authentication.DeviceRegistrationRequest.newBuilder()
                .setClientVersion(apiClientVersion.clientVersion())
                .setDeviceName(Build.MODEL)
                .setDevicePublicKey(devicePublicKey.toByteString())
                .build()

        // The when is used as an expression, so it compiles only because Success and Failure cover
        // every RestResponse case.
        val response = restApi.getRestApiResponseFor(request.toByteArray(), RestEndpoint.REGISTER_DEVICE)
        return when (response) {
            is KeeperRestApi.RestResponse.Success -> {
                // parseFrom throws if the body is not a valid Device message. Nothing here catches
                // that, so the exception reaches the caller instead of becoming a Failure.
                val device = Authentication.Device.parseFrom(response.data)
                RegisterDeviceResult.Success(device)
            }
            is KeeperRestApi.RestResponse.Failure -> RegisterDeviceResult.Failure(response.data, response.statusCode)
        }
    }

    /**
     * ByteString.copyFrom copies the array, so later changes to the caller's key bytes do not
     * alter the built request.
     */
    private fun ByteArray.toByteString() = ByteString.copyFrom(this)
}
