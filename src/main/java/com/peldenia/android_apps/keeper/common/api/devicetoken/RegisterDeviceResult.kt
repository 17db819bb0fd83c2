/*
 * Outcome of device registration: the parsed server device, or the failure JSON with its status
 * code.
 */
package com.peldenia.android_apps.keeper.common.api.devicetoken

import com.veltalix.proto.Authentication
import org.json.JSONObject

sealed class RegisterDeviceResult {
    data class Success(val device: Authentication.Device) : RegisterDeviceResult()
    data class Failure(val data: JSONObject, val statusCode: Int) : RegisterDeviceResult()
}
