/*
 * Builds failure responses for service calls. Each is a JSON object with a fail result, a result
 * code and a message, wrapped with a -1 status because no HTTP exchange produced it. Messages come
 * from the resource provider. Several embed a numeric error code, read from integer resources, in
 * place of the XXX placeholder in a restart or invalid-state template. Codes whose resource cannot
 * be found fall back to a generic unknown-error integer.
 */
package com.peldenia.android_apps.keeper.common.api

import android.content.res.Resources

import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.servicecallapi.ApiResponse

import javax.inject.Inject

import org.json.JSONException
import org.json.JSONObject

class ApiResponseMessageProvider @Inject constructor(
        private val resourceProvider: ResourceProvider
) {

    companion object {
        const val UNABLE_TO_CONNECT = "unable_to_communicate_with_server"
        private const val INVALID_SESSION = "invalid_session"
        private const val INVALID_CLIENT_VERSION = "invalid_client_version"

        /**
         * Status code given to every response built here, marking it as created locally rather
         * than received over HTTP.
         */
        private const val noHttpStatsCode = -1

        /**
         * Builds the common fail shape that every error response in this class shares.
         */
        private fun createErrorResponse(code: String, message: String): JSONObject {
            val json = JSONObject()
            try {
                json.put("result", "fail")
                json.put("result_code", code)
                json.put("message", message)
            } catch (e: JSONException) {
                // the partially filled object is returned
            }
            return json
        }

        fun unknownError(): JSONObject {
            // No resource provider is reachable from the companion, so the message carries the
            // generated resource id of the integer, not its resolved value.
            val errorCode = R.integer.unknown_error
            return createErrorResponse("unknown_error", "Error = $errorCode")
        }
    }

    fun unableToCommunicateWithServer(offlineAccessRestricted: Boolean): ApiResponse {
        // Restricted offline access takes precedence and yields the offline_access_only code
        // instead of the generic connection failure.
        val codeMessagePair = when {
            offlineAccessRestricted -> Pair("offline_access_only", resourceProvider.getString(R.string.offline_access_restricted))
            else -> Pair("unable_to_communicate_with_server", resourceProvider.getString(R.string.android_unable_to_connect))
        }
        val code = codeMessagePair.first
        val message = codeMessagePair.second
        return ApiResponse(createErrorResponse(code, message), noHttpStatsCode)
    }

    fun unableToProcessEncryptionParams(): ApiResponse {
        // Code and message are resolved from the same integer resource, so the message shows the
        // same number as result_code.
        val json = createErrorResponse(
                getErrorCode(R.integer.unable_to_process_encryption_params),
                createRestartWithErrorMessage(R.integer.unable_to_process_encryption_params))
        return ApiResponse(json, noHttpStatsCode)
    }

    fun unableToProcessCommand(): ApiResponse {
        val json = createErrorResponse(
                getErrorCode(R.integer.invalid_command),
                createRestartWithErrorMessage(R.integer.invalid_command))
        return ApiResponse(json, noHttpStatsCode)
    }

    fun notOnline(): ApiResponse {
        val json = createErrorResponse(
                "not_online",
                resourceProvider.getString(R.string.Wi_FiOrDCRequired))
        return ApiResponse(json, noHttpStatsCode)
    }

    fun invalidClientVersion(): ApiResponse {
        val json = createErrorResponse(
                INVALID_CLIENT_VERSION,
                resourceProvider.getString(R.string.please_update_generic))
        return ApiResponse(json, noHttpStatsCode)
    }

    fun invalidSessionTokenType(): ApiResponse {
        val json = createErrorResponse(
                getErrorCode(R.integer.incorrect_session_token_type),
                createRestartWithErrorMessage(R.integer.incorrect_session_token_type))
        return ApiResponse(json, noHttpStatsCode)
    }

    fun sessionNoLongerValid(): ApiResponse {
        val json = createErrorResponse(
                INVALID_SESSION,
                resourceProvider.getString(R.string.sessionTimedOut))
        return ApiResponse(json, noHttpStatsCode)
    }

    /**
     * Returns only text, not a response; the region redirect code replaces XXX in the
     * invalid-state message.
     */
    fun regionRedirectMessage(): String {
        val errorCode = getErrorCode(R.integer.region_redirect)
        return resourceProvider.getString(R.string.app_in_invalid_state).replace("XXX", errorCode)
    }

    fun registrationLoginError(): String {
        val errorCode = getErrorCode(R.integer.registration_login_error)
        return resourceProvider.getString(R.string.restart_with_error_code).replace("XXX", errorCode)
    }


    private fun createRestartWithErrorMessage(code: Int): String {
        // For example, if the resolved code were 42, each XXX in the restart template becomes 42.
        return resourceProvider.getString(R.string.restart_with_error_code).replace("XXX", getErrorCode(code))
    }

    /**
     * The first getInteger call only probes whether the id exists. On NotFoundException, the
     * fallback id is read instead, and the value is returned as text.
     */
    private fun getErrorCode(code: Int): String {
        var codeToReturn = code
        try {
            resourceProvider.getInteger(code)
        } catch (e: Resources.NotFoundException) {
            // The fallback resource is read without a guard, so it must exist or the exception
            // escapes.
            codeToReturn = R.integer.fallback_unknown_error
        }
        return resourceProvider.getInteger(codeToReturn).toString()
    }
}
