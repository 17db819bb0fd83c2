/*
 * Pairs a parsed JSON response body with its HTTP status code.
 */
package com.peldenia.android_apps.keeper.servicecallapi

import org.json.JSONObject

data class ApiResponse(val response: JSONObject, val httpResponseCode: Int)
