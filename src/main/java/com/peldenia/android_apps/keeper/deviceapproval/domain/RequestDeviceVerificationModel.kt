/*
 * Builds a protobuf DeviceVerificationRequest from the channel, encrypted device token, username
 * and client version, sends it to the device verification REST endpoint, and turns the reply into
 * a result. A successful reply is parsed as a DeviceVerificationResponse, and its device status
 * decides whether the device counts as already approved. A failed reply becomes a failure carrying
 * the message from its data. Each reply is wrapped with its text in a HandledResponse, but callers
 * only get the result.
 */
package com.peldenia.android_apps.keeper.deviceapproval.domain

import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.servicecallapi.ApiUtils
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.extensions.messageProp
import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication

class RequestDeviceVerificationModel(private val api: API) {

    fun requestDeviceVerification(
        verificationChannel: VerificationChannel,
        encryptedDeviceToken: ByteArray,
        username: String
    ): RequestDeviceVerificationModelResult {
        val requestDeviceVerificationRequest =
            createRequestDeviceVerificationRequest(
                verificationChannel,
                encryptedDeviceToken,
                username
            )

        // Only the result is returned, and the response text in HandledResponse is dropped here.
        return sendRequestDeviceVerificationRequest(requestDeviceVerificationRequest)
            .let { handleDeviceVerificationResponse(it) }
            .result
    }

    private fun createRequestDeviceVerificationRequest(
        verificationChannel: VerificationChannel,
        encryptedDeviceToken: ByteArray,
        username: String
    ): Authentication.DeviceVerificationRequest =
        Authentication.DeviceVerificationRequest.newBuilder()
            .setEncryptedDeviceToken(ByteString.copyFrom(encryptedDeviceToken))
            .setUsername(username)
            .setVerificationChannel(verificationChannel.channelName)
            .setClientVersion(ApiUtils.clientVersion())
            .build()

    private fun sendRequestDeviceVerificationRequest(
        request: Authentication.DeviceVerificationRequest
    ): KeeperRestApi.RestResponse =
        api.getRestApiResponseFor(request.toByteArray(), RestEndpoint.REQUEST_DEVICE_VERIFICATION)

    private fun handleDeviceVerificationResponse(response: KeeperRestApi.RestResponse) =
        when (response) {
            is KeeperRestApi.RestResponse.Success -> {
                // parseFrom throws InvalidProtocolBufferException if the bytes are not a valid
                // DeviceVerificationResponse.
                val deviceVerificationResponse =
                    Authentication.DeviceVerificationResponse.parseFrom(response.data)
                // Any status other than DEVICE_OK is still a Success, with deviceAlreadyApproved
                // set to false.
                HandledResponse(
                    RequestDeviceVerificationModelResult.Success(
                        deviceVerificationResponse.deviceStatus == Authentication.DeviceStatus.DEVICE_OK
                    ),
                    deviceVerificationResponse.toString()
                )
            }
            is KeeperRestApi.RestResponse.Failure -> {
                // The failure data's message becomes the result, and its toString(2) text is kept
                // as the response string.
                HandledResponse(
                    RequestDeviceVerificationModelResult.Failure(response.data.messageProp()),
                    response.data.toString(2)
                )
            }
        }
}
