/*
 * Outcome of adding a one-time share: a success with no payload, or failure carrying error JSON.
 */
package com.peldenia.android_apps.keeper.servicecallapi.onetimeshare

import org.json.JSONObject

sealed class AddOneTimeShareResult {
    object SuccessResult : AddOneTimeShareResult()
    data class ErrorResult(val error: JSONObject) : AddOneTimeShareResult()
}
