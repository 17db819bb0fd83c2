/*
 * Models the device-list fetch as success with an untyped list, or an error with a status code and
 * a JSON body that may be null.
 */
package com.peldenia.android_apps.keeper.servicecallapi.devicemanagementimpl

import org.json.JSONObject

sealed class DeviceManagementUserDevicesResult {
    data class Success(val devices: List<*>) : DeviceManagementUserDevicesResult()
    data class Error(val error: JSONObject?, val statusCode: Int) : DeviceManagementUserDevicesResult()
}
