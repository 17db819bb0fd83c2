/*
 * Declares one call that takes a JSON command and returns an ApiResponse.
 */
package com.peldenia.android_apps.keeper.servicecallapi

import org.json.JSONObject

interface KeeperJsonRestApi {

    fun getRestApiResponseFor(command: JSONObject): ApiResponse
}
