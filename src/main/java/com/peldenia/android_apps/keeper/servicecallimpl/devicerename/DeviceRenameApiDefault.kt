/*
 * Renames one device by posting a protobuf DeviceRenameRequest through KeeperRestApi; the request
 * holds a single DeviceRename with the new name and the encrypted token. Returns the parsed
 * response or the error with its status code.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.devicerename

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi.RestResponse
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.devicerename.DeviceRenameApi
import com.peldenia.android_apps.keeper.servicecallapi.devicerename.DeviceRenameResult
import com.google.protobuf.ByteString
import com.veltalix.proto.DeviceManagement.DeviceRename
import com.veltalix.proto.DeviceManagement.DeviceRenameRequest
import com.veltalix.proto.DeviceManagement.DeviceRenameResponse

class DeviceRenameApiDefault(private val restApi: KeeperRestApi) : DeviceRenameApi {
    override fun renameDevice(
        deviceName: String,
        encryptedDeviceToken: ByteString
    ): DeviceRenameResult {
        // Delegates unchanged to sendRenameRequest, which does all the request building and result
        // mapping.
        return sendRenameRequest(deviceName, encryptedDeviceToken)
    }

    fun sendRenameRequest(
        deviceName: String,
        encryptedDeviceToken: ByteString
    ): DeviceRenameResult {
        val request = DeviceRenameRequest.newBuilder()
            .addDeviceRename(
                DeviceRename.newBuilder()
                    .setDeviceNewName(deviceName)
                    .setEncryptedDeviceToken(encryptedDeviceToken)
                    .build()
            ).build()

        // On success the body is parsed into DeviceRenameResponse and wrapped whole, so any checks
        // on its contents are left to the caller; a Failure keeps its error and statusCode.
        return when (val restResponse = restApi.post(request.toByteArray(), RestEndpoint.DEVICE_USER_RENAME)) {
            is RestResponse.Success -> DeviceRenameResult.Success(DeviceRenameResponse.parseFrom(restResponse.body))
            is RestResponse.Failure -> DeviceRenameResult.Error(
                restResponse.error,
                restResponse.statusCode
            )
        }
    }
}
