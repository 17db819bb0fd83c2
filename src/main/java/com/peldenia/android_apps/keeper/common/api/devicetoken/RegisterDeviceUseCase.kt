/*
 * Registers this device with the server by sending its public key, client version and model name
 * as a protobuf request, then turns the REST reply into a RegisterDeviceResult.
 */
package com.peldenia.android_apps.keeper.common.api.devicetoken

import com.peldenia.android_apps.keeper.servicecallapi.ApiUtils
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import android.os.Build
import com.peldenia.android_apps.keeper.common.api.API
import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication

class RegisterDeviceUseCase(private val api: API) {
    companion object {
        private val TAG = RegisterDeviceUseCase::class.java.simpleName
    }

    fun registerDevice(devicePublicKey: ByteArray): RegisterDeviceResult {
        val registerDeviceUserBuilder = Authentication.DeviceRegistrationRequest.newBuilder()
            .setClientVersion(ApiUtils.clientVersion())
            .setDeviceName(Build.MODEL)
            .setDevicePublicKey(devicePublicKey.toByteString())

        val restApiResponse = api.getRestApiResponseFor(
            registerDeviceUserBuilder.build().toByteArray(),
            RestEndpoint.REGISTER_DEVICE
        )

        return when(restApiResponse) {
            is KeeperRestApi.RestResponse.Success -> {
                // Success bytes are parsed as a Device protobuf; malformed bytes make parseFrom
                // throw, and that exception is not caught here, so it reaches the caller.
                val deviceToken = Authentication.Device.parseFrom(restApiResponse.data)
                RegisterDeviceResult.Success(deviceToken)
            }
            is KeeperRestApi.RestResponse.Failure -> {
                RegisterDeviceResult.Failure(restApiResponse.data, restApiResponse.statusCode)
            }
        }
    }

    /**
     * copyFrom copies the array, so later edits to the caller's key do not change the built
     * request.
     */
    private fun ByteArray.toByteString(): ByteString = ByteString.copyFrom(this)
}
