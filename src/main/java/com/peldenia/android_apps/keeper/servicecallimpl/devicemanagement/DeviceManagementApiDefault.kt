/*
 * Reads the user's device groups and applies one action type to a set of encrypted device tokens,
 * both as protobuf calls posted through KeeperRestApi. Each method parses the success body into
 * its response message. Any REST failure maps to an Error carrying the error and the HTTP status
 * code.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.devicemanagement

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi.RestResponse
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.devicemanagementimpl.DeviceManagementApi
import com.peldenia.android_apps.keeper.servicecallapi.devicemanagementimpl.DeviceManagementResult
import com.peldenia.android_apps.keeper.servicecallapi.devicemanagementimpl.DeviceManagementUserDevicesResult
import com.google.protobuf.ByteString
import com.veltalix.proto.DeviceManagement.DeviceAction
import com.veltalix.proto.DeviceManagement.DeviceActionRequest
import com.veltalix.proto.DeviceManagement.DeviceActionResponse
import com.veltalix.proto.DeviceManagement.DeviceActionType
import com.veltalix.proto.DeviceManagement.DeviceUserResponse

class DeviceManagementApiDefault(private val restApi: KeeperRestApi) : DeviceManagementApi {
    override fun getUserDevices(): DeviceManagementUserDevicesResult {
        // The list request posts an empty byte array, so no request message is built.
        return when (val restResponse = restApi.post("".toByteArray(), RestEndpoint.DEVICE_USER_LIST)) {
            is RestResponse.Success -> {
                // parseFrom throws on a body that is not a valid DeviceUserResponse; that
                // exception is not caught here and reaches the caller.
                val response = DeviceUserResponse.parseFrom(restResponse.body)
                DeviceManagementUserDevicesResult.Success(response.deviceGroupsList)
            }

            is RestResponse.Failure -> DeviceManagementUserDevicesResult.Error(
                restResponse.error,
                restResponse.statusCode
            )
        }
    }

    override fun applyDeviceAction(
        encryptedDeviceTokens: List<*>,
        deviceAction: DeviceActionType
    ): DeviceManagementResult {
        // All tokens go into a single DeviceAction. filterIsInstance drops any element of the
        // untyped list that is not a ByteString, so a list of plain byte arrays yields an action
        // with no tokens.
        val action = DeviceAction.newBuilder()
            .setDeviceActionType(deviceAction)
            .addAllEncryptedDeviceToken(encryptedDeviceTokens.filterIsInstance<ByteString>())
        val request = DeviceActionRequest.newBuilder()
            .addDeviceAction(action)
            .build()

        return when (val restResponse = restApi.post(request.toByteArray(), RestEndpoint.DEVICE_USER_ACTION)) {
            is RestResponse.Success -> {
                val response = DeviceActionResponse.parseFrom(restResponse.body)
                val deviceGroups = response.deviceGroupsList
                // Only the first action result and its first token are reported, matching the
                // single action sent; any other entries are ignored.
                val deviceActionResult = response.deviceActionResultList.firstOrNull()
                if (deviceActionResult != null) {
                    val deviceToken = deviceActionResult.encryptedDeviceTokenList.firstOrNull()
                    val deviceActionStatus = deviceActionResult.deviceActionStatus
                    DeviceManagementResult.DeviceActionSuccess(
                        deviceGroups,
                        deviceToken,
                        deviceActionStatus
                    )
                } else {
                    // A successful HTTP response with no action results is still treated as an
                    // error, with a null error and the response status code.
                    DeviceManagementResult.Error(null, restResponse.statusCode)
                }
            }

            is RestResponse.Failure -> DeviceManagementResult.Error(
                restResponse.error,
                restResponse.statusCode
            )
        }
    }

    companion object
}
