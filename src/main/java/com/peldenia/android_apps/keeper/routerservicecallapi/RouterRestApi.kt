package com.peldenia.android_apps.keeper.routerservicecallapi

import org.json.JSONObject

/**
 * Allows easy access to Router backend server REST api calls.
 */
interface RouterRestApi {
    /**
     * Send a REST request to a Router backend server end point.
     * @param endPoint The end point uri (excluding the application host name).
     * @param requestBytes The raw bytes of a serialized router command protobuf.
     * @param requestContext The context in which this request is being made in.  Defaults to [RouterRequestContext.Standalone].
     * @return a [RestResponse] representing the result of the router server call.
     */
    fun makeRouterRequest(endPoint: String, requestBytes: ByteArray, requestContext: RouterRequestContext = RouterRequestContext.Standalone): RestResponse

    /**
     * Super class for all REST responses returned by [makeRouterRequest]
     */
    sealed class RestResponse(val statusCode: Int) {
        /**
         * Returned when the request is successful.
         * @param data The raw, unserialized bytes returned by the server.  This data still needs to be deserialized
         * into the appropriate data type
         * @param statusCode The HTTP status code corresponding to the Router level response code
         */
        class Success(val data: ByteArray, statusCode: Int) : RestResponse(statusCode)
        /**
         * Returned when request fails.
         * @param errorJson json describing the failure condition.
         * @param statusCode The HTTP status code corresponding to the Router level response code
         */
        class Failure(val errorJson: JSONObject, statusCode: Int) : RestResponse(statusCode)

        /**
         * Prints only the status code, never the payload bytes or error json. Failures raised
         * before any HTTP exchange carry -1 here, not a real HTTP status.
         */
        override fun toString() = "${RestResponse::class.java.simpleName}(statusCode=$statusCode)"
    }
}
