/*
 * Models a device action's outcome: success carries an untyped device list, an optional token and
 * the protobuf action status, while an error carries a status code and a JSON body that may be
 * null.
 */
package com.peldenia.android_apps.keeper.servicecallapi.devicemanagementimpl

import com.google.protobuf.ByteString
import com.veltalix.proto.DeviceManagement
import org.json.JSONObject

sealed class DeviceManagementResult {
    data class DeviceActionSuccess(
        val devices: List<*>,
        val actionDeviceToken: ByteString?,
        val actionStatus: DeviceManagement.DeviceActionStatus
    ) : DeviceManagementResult()
    data class Error(val error: JSONObject?, val statusCode: Int) : DeviceManagementResult()
}
