/*
 * Builds the RestResponse.Failure values that DefaultRouterRestApi returns, one method for each
 * kind of failure. Each method either puts error text into a new JSONObject or takes a ready
 * payload from ApiResponseMessageProvider, then pairs it with a status code. The code -1 marks
 * failures where no HTTP status was received.
 */
package com.peldenia.android_apps.keeper.routerservicecallimpl

import com.peldenia.android_apps.keeper.httpapi.HttpClientRawResponse
import com.peldenia.android_apps.keeper.routerservicecallapi.RouterRestApi.RestResponse
import com.peldenia.android_apps.keeper.servicecallapi.ApiResponse
import com.peldenia.android_apps.keeper.servicecallapi.ApiResponseMessageProvider
import com.veltalix.proto.Router.RouterResponseCode
import org.json.JSONObject

class RouterResponseFactory(private val messageProvider: ApiResponseMessageProvider) {
    fun createAuthUnavailableFailure(): RestResponse.Failure {
        val json = JSONObject().put("error", "Router command authentication is no longer available")
        return RestResponse.Failure(json, -1)
    }

    fun createHttpFailure(httpStatusCode: Int): RestResponse.Failure {
        val json = JSONObject().apply {
            put("error", messageProvider.errorMessage())
        }
        return RestResponse.Failure(json, httpStatusCode)
    }


    fun createRawResponseFailure(httpResponse: HttpClientRawResponse): RestResponse.Failure {
        // Kotlin's String(ByteArray) decodes the body as UTF-8, and an empty body gives an empty
        // error string.
        val errorMessage = String(httpResponse.response)
        val json = JSONObject().put("error", errorMessage)
        return RestResponse.Failure(json, httpResponse.statusCode)
    }

    fun createNetworkFailure(): RestResponse.Failure {
        // The provider's version payload is used as the error JSON as it stands.
        return RestResponse.Failure(messageProvider.versionPayload(), -1)
    }

    fun createStatusFailure(): RestResponse.Failure {
        val response: ApiResponse = messageProvider.unauthorizedResponse()
        return RestResponse.Failure(response.response, response.httpResponseCode)
    }

    /**
     * Stores both the code's enum name and its numeric value, under keys that differ from the
     * single error key the other failures use.
     */
    fun createRouterErrorFailure(responseCode: RouterResponseCode, errorMessage: String, httpStatusCode: Int): RestResponse.Failure {
        val json = JSONObject().apply {
            put("errorMessage", errorMessage)
            put("responseCode", responseCode.name)
            put("responseCodeValue", responseCode.number)
        }
        return RestResponse.Failure(json, httpStatusCode)
    }
}
