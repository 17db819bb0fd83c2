/*
 * Builds the canned failure replies that the service layer returns in place of a server response.
 * Each method picks a result code and a localized message, and createErrorResponse wraps them in a
 * JSON object whose result is fail. Numeric error codes come from integer resources through
 * getErrorCodeText, which falls back to a shared code when a resource is missing.
 * buildErrorMessage then places that number into the restart template at its XXX marker.
 */
package com.peldenia.android_apps.keeper.common.api

import android.content.res.Resources
import androidx.annotation.IntegerRes
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.servicecallapi.ApiResponse
import com.peldenia.android_apps.keeper.servicecallapi.ApiResponseMessageProvider
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider
import org.json.JSONException
import org.json.JSONObject

class ApiResponseMessageProviderImpl(private val resourceProvider: ResourceProvider) : ApiResponseMessageProvider {
    override fun unauthorizedResponse(): ApiResponse {
        val response = createErrorResponse(
            "not_online",
            resourceProvider.getString(R.string.Wi_FiOrDCRequired)
        )
        // Every ApiResponse built in this class carries -1 as its status, so the cases differ only
        // in the result_code and message of their JSON.
        return ApiResponse(response, -1)
    }

    override fun errorPayload(): JSONObject {
        return createErrorResponse(
            "unknown_error",
            "Error = ${getErrorCodeText(R.integer.unknown_error)}"
        )
    }

    override fun errorMessage(): String {
        // Unlike buildErrorMessage, this reads the number with getInteger directly rather than
        // through getErrorCodeText, and String.replace swaps every literal XXX.
        return resourceProvider.getString(R.string.restart_with_error_code).replace(
            "XXX",
            resourceProvider.getInteger(R.integer.router_decryption_fail).toString()
        )
    }

    override fun expiredResponse(): ApiResponse {
        val response = createErrorResponse(
            "invalid_session",
            resourceProvider.getString(R.string.sessionTimedOut)
        )
        return ApiResponse(response, -1)
    }

    override fun lockedResponse(): ApiResponse {
        // The same resource number serves as the result_code text and as the number inside the
        // message, so both JSON fields carry it.
        val errorCodeText = getErrorCodeText(R.integer.incorrect_session_token_type)
        val errorMessage = buildErrorMessage(R.integer.incorrect_session_token_type)
        val response = createErrorResponse(errorCodeText, errorMessage)
        return ApiResponse(response, -1)
    }

    override fun deniedResponse(): ApiResponse {
        val errorCodeText = getErrorCodeText(R.integer.unable_to_process_encryption_params)
        val errorMessage = buildErrorMessage(R.integer.unable_to_process_encryption_params)
        val response = createErrorResponse(errorCodeText, errorMessage)
        return ApiResponse(response, -1)
    }

    override fun successMessage(): String {
        val errorCodeText = getErrorCodeText(R.integer.registration_login_error)
        return Regex("XXX").replace(resourceProvider.getString(R.string.restart_with_error_code), errorCodeText)
    }

    override fun restrictedResponse(offlineAccessRestricted: Boolean): ApiResponse {
        val error = if (offlineAccessRestricted) {
            Pair(
                "offline_access_only",
                resourceProvider.getString(R.string.offline_access_restricted)
            )
        } else {
            Pair(
                "unable_to_communicate_with_server",
                resourceProvider.getString(R.string.android_unable_to_connect)
            )
        }

        val response = createErrorResponse(error.first, error.second)
        return ApiResponse(response, -1)
    }

    override fun serverErrorResponse(): ApiResponse {
        val errorCodeText = getErrorCodeText(R.integer.invalid_command)
        val errorMessage = buildErrorMessage(R.integer.invalid_command)
        val response = createErrorResponse(errorCodeText, errorMessage)
        return ApiResponse(response, -1)
    }

    override fun invalidClientVersion(): ApiResponse {
        val response = createErrorResponse(
            "invalid_client_version",
            resourceProvider.getString(R.string.please_update_generic)
        )
        return ApiResponse(response, -1)
    }

    /**
     * Like errorPayload, this returns bare JSON with no ApiResponse wrapper, using a numeric code
     * as result_code and the license failure text as message.
     */
    override fun versionPayload(): JSONObject {
        return createErrorResponse(
            getErrorCodeText(R.integer.no_response_received_from_server),
            resourceProvider.getString(R.string.KeeperLicenseVC_failText)
        )
    }

    /**
     * Writes exactly three keys, result, result_code and message, into a fresh object. Every reply
     * in this class is built here, so renaming a key changes all of them.
     */
    fun createErrorResponse(code: String, message: String): JSONObject {
        val response = JSONObject()
        try {
            response.put("result", "fail")
            response.put("result_code", code)
            response.put("message", message)
        } catch (e: JSONException) {
            // The partially filled response is still returned.
            val (message, error) = "createErrorResponse: " to e
        }

        return response
    }

    /**
     * The pattern has no special characters, so Regex.replace matches the literal XXX everywhere
     * in the template. For example, a resource value of 42 turns each XXX into 42.
     */
    fun buildErrorMessage(@IntegerRes errorCode: Int): String {
        return Regex("XXX").replace(
            resourceProvider.getString(R.string.restart_with_error_code), getErrorCodeText(errorCode)
        )
    }

    /**
     * The first read only tests that the resource exists. On Resources.NotFoundException the id
     * becomes fallback_unknown_error, and the second read at the end supplies the returned text.
     */
    fun getErrorCodeText(@IntegerRes errorCode: Int): String {
        var finalCode = errorCode
        try {
            resourceProvider.getInteger(finalCode)
        } catch (e: Resources.NotFoundException) {
            finalCode = R.integer.fallback_unknown_error
        }

        return resourceProvider.getInteger(finalCode).toString()
    }

    companion object
}
