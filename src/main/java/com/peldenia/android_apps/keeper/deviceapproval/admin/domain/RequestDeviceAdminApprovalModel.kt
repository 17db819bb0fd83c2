/*
 * Asks the server for administrator approval of a device and reduces the reply to a simple
 * outcome. requestAdminApproval runs three private steps in fixed order. First it builds a
 * protobuf verification request from the encrypted device token, the username and the client
 * version. Then it sends the serialized bytes to the admin-approval endpoint through the API. Last
 * it maps the Success or Failure response into a RequestDeviceAdminApprovalModelResult. Each step
 * takes the previous step's output, so they can't be reordered. Only the mapped result is returned
 * to the caller.
 */
package com.peldenia.android_apps.keeper.deviceapproval.admin.domain

import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.servicecallapi.ApiUtils
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.extensions.messageProp
import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication

class RequestDeviceAdminApprovalModel(private val api: API) {

    fun requestAdminApproval(
        encryptedDeviceToken: ByteArray,
        username: String
    ): RequestDeviceAdminApprovalModelResult {
        val request = createRequestDeviceAdminApprovalRequest(encryptedDeviceToken, username)
        val restResponse = sendRequestDeviceAdminApprovalRequest(request)
        val response = handleDeviceAdminApprovalResponse(restResponse)
        return response.result
    }

    private fun createRequestDeviceAdminApprovalRequest(
        encryptedDeviceToken: ByteArray,
        username: String
    ): Authentication.DeviceVerificationRequest {
        // ByteString.copyFrom copies the array, so later changes to the caller's token bytes don't
        // alter the built request.
        return Authentication.DeviceVerificationRequest.newBuilder()
            .setEncryptedDeviceToken(ByteString.copyFrom(encryptedDeviceToken))
            .setUsername(username)
            .setClientVersion(ApiUtils.clientVersion())
            .build()
    }

    private fun sendRequestDeviceAdminApprovalRequest(request: Authentication.DeviceVerificationRequest): KeeperRestApi.RestResponse {
        // The request goes out as raw protobuf bytes, and the reply comes back as either a Success
        // or a Failure response.
        return api.getRestApiResponseFor(
            request.toByteArray(),
            RestEndpoint.REQUEST_DEVICE_ADMIN_APPROVAL
        )
    }

    private fun handleDeviceAdminApprovalResponse(response: KeeperRestApi.RestResponse): HandledResponse {
        return when (response) {
            is KeeperRestApi.RestResponse.Success -> {
                // parseFrom throws if the bytes aren't a valid DeviceVerificationResponse, and
                // nothing here catches that.
                val resp = Authentication.DeviceVerificationResponse.parseFrom(response.data)
                // Only DEVICE_OK counts as already approved. Any other status still yields
                // Success, with deviceAlreadyApproved set to false.
                val deviceAlreadyApproved = resp.deviceStatus == Authentication.DeviceStatus.DEVICE_OK
                val result =
                    RequestDeviceAdminApprovalModelResult.Success(deviceAlreadyApproved)
                val responseString = resp.toString()
                HandledResponse(result, responseString)
            }
            is KeeperRestApi.RestResponse.Failure -> {
                // The failure payload supplies both the message handed to callers and the readable
                // dump below.
                val errorMessage = response.data.messageProp()
                val result = RequestDeviceAdminApprovalModelResult.Failure(errorMessage)
                val responseString = response.data.toString(2)
                HandledResponse(result, responseString)
            }
        }
    }
}
