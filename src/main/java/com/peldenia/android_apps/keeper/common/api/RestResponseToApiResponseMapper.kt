package com.peldenia.android_apps.keeper.common.api

import com.peldenia.android_apps.keeper.servicecallapi.ApiResponse
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi

import java.nio.charset.StandardCharsets

import javax.inject.Inject

import org.json.JSONException
import org.json.JSONObject

class RestResponseToApiResponseMapper @Inject constructor() {
    /**
     * Creates [ApiResponse] from [KeeperRestApi.RestResponse]
     * @param restResponse Rest response to map
     * @return Corresponding api response for given rest response. [ApiResponse] returns empty json object if the response data can not be converted into json object.
     */
    fun mapRestResponseToApiResponse(restResponse: KeeperRestApi.RestResponse): ApiResponse {
        return try {
            // Only Success bodies are parsed here. A Failure already carries a JSONObject.
            val json = when (restResponse) {
                is KeeperRestApi.RestResponse.Success -> JSONObject(restResponse.data.toString(StandardCharsets.UTF_8))
                is KeeperRestApi.RestResponse.Failure -> restResponse.data
            }
            ApiResponse(json, restResponse.statusCode)
        } catch (e: JSONException) {
            // A body that is not valid JSON becomes an empty object with status 500, and the real
            // status code is lost.
            failedToParseJsonApiResponse
        }
    }

    companion object {
        /**
         * Returned when the response data can not be parsed as json
         */
        private val FailedToParseJsonApiResponse =
            ApiResponse(JSONObject(), 500)

        /**
         * Always returns the same shared instance. Its JSONObject is mutable, so callers must not
         * modify it.
         */
        val failedToParseJsonApiResponse: ApiResponse
            get() = FailedToParseJsonApiResponse
    }
}
