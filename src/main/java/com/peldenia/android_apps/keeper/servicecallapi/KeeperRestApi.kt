package com.peldenia.android_apps.keeper.servicecallapi

import org.json.JSONObject

interface KeeperRestApi {

    /**
     * Success carries raw bytes, Failure a JSON body; both keep the status code.
     */
    sealed class RestResponse(val statusCode: Int) {
        class Success(val data: ByteArray, statusCode: Int): RestResponse(statusCode)
        class Failure(val data: JSONObject, statusCode: Int): RestResponse(statusCode)

        /**
         * Leaves out data, so payload bytes and error JSON are not printed, and names RestResponse
         * for both subclasses.
         */
        override fun toString(): String {
            return "${RestResponse::class.java.simpleName}(statusCode=$statusCode)"
        }
    }

    fun getRestApiResponseFor(protoBufBytes: ByteArray, endpoint: RestEndpoint): RestResponse
}
