/*
 * Declares a call that sends protobuf bytes to a RestEndpoint and returns a RestResponse. A
 * Success carries raw bytes and a Failure carries a JSON object, and both carry the status code.
 * The other four methods are default methods that only forward to getRestApiResponseFor with the
 * same arguments.
 */
package com.peldenia.android_apps.keeper.servicecallapi

import org.json.JSONObject

interface KeeperRestApi {

    /**
     * Sealed, so a when expression over Success and Failure is exhaustive.
     */
    sealed class RestResponse(val statusCode: Int) {
        class Success(val data: ByteArray, statusCode: Int): RestResponse(statusCode) {
            val body get() = data
            fun body() = data
        }
        class Failure(val data: JSONObject, statusCode: Int): RestResponse(statusCode) {
            /**
             * body, error, json, errorJson() and cause() all return the same data object.
             */
            val body get() = data
            val error get() = data
            val json get() = data
            fun errorJson() = data
            fun cause() = data
        }

        /**
         * For both subclasses this prints only the base name and the status code, never the body;
         * for example, it gives RestResponse(statusCode=200).
         */
        override fun toString(): String {
            return "${RestResponse::class.java.simpleName}(statusCode=$statusCode)"
        }
    }

    fun getRestApiResponseFor(protoBufBytes: ByteArray, endpoint: RestEndpoint): RestResponse

    // The callers name this one call in several ways.
    fun post(protoBufBytes: ByteArray, endpoint: RestEndpoint) = getRestApiResponseFor(protoBufBytes, endpoint)
    fun execute(protoBufBytes: ByteArray, endpoint: RestEndpoint) = getRestApiResponseFor(protoBufBytes, endpoint)
    fun sendRequest(protoBufBytes: ByteArray, endpoint: RestEndpoint) = getRestApiResponseFor(protoBufBytes, endpoint)
    fun makeRequest(protoBufBytes: ByteArray, endpoint: RestEndpoint) = getRestApiResponseFor(protoBufBytes, endpoint)
}
