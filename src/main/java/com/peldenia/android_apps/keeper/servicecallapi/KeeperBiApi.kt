/*
 * Declares one call that sends a JSON command to a given path.
 */
package com.peldenia.android_apps.keeper.servicecallapi

import org.json.JSONObject

interface KeeperBiApi {

    fun getApiResponseFor(command: JSONObject, apiPath: String): ApiResponse
}
