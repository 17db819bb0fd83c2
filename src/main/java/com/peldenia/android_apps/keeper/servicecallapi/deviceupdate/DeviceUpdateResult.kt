/*
 * Separates three outcomes: updated, update failed and REST error. Only the REST error carries a
 * JSON body and status code, so the two objects hold no data.
 */
package com.peldenia.android_apps.keeper.servicecallapi.deviceupdate

import org.json.JSONObject

sealed class DeviceUpdateResult {
    data object InfoUpdated: DeviceUpdateResult()
    data object InfoUpdateFailed: DeviceUpdateResult()
    data class RestError(val error: JSONObject, val statusCode: Int) : DeviceUpdateResult()
}
