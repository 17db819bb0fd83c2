/*
 * Wraps a rename call as success with the protobuf response, or as an error whose JSON body,
 * unlike the device-management errors, is never null.
 */
package com.peldenia.android_apps.keeper.servicecallapi.devicerename

import com.veltalix.proto.DeviceManagement
import org.json.JSONObject

sealed class DeviceRenameResult {
    data class Success(val renameResponse : DeviceManagement.DeviceRenameResponse) : DeviceRenameResult()
    data class Error(val error: JSONObject, val statusCode: Int) : DeviceRenameResult()
}
