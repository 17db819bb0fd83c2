package com.peldenia.android_apps.keeper.servicecallapi

import org.json.JSONObject

/**
 * Contract for response messages used in API responses.
 */
interface ApiResponseMessageProvider {

    /**
     * Unlike errorPayload and errorMessage, the *Response methods return a full ApiResponse.
     */
    fun unauthorizedResponse(): ApiResponse

    /**
     * Returns the error payload in JSON format.
     */
    fun errorPayload(): JSONObject

    /**
     * Returns the error message string.
     */
    fun errorMessage(): String

    /**
     * Expired, locked and denied each get their own response, so callers can tell these outcomes
     * apart.
     */
    fun expiredResponse(): ApiResponse

    fun lockedResponse(): ApiResponse

    fun deniedResponse(): ApiResponse

    /**
     * Returns a success message.
     */
    fun successMessage(): String

    /**
     * Returns a response indicating that access is restricted.
     */
    fun restrictedResponse(offlineAccessRestricted: Boolean): ApiResponse

    /**
     * Returns a response for a server error.
     */
    fun serverErrorResponse(): ApiResponse

    /**
     * Returns a response for invalid client version.
     */
    fun invalidClientVersion(): ApiResponse

    /**
     * Returns the version payload.
     */
    fun versionPayload(): JSONObject
}
