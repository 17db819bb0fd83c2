/*
 * Checks a master password with the server. validateMasterPassword sends the given pbkdf2Password
 * in a MasterPasswordReentryRequest with action COPY to VALIDATE_MASTER_PASSWORD, then sorts the
 * outcome into a ValidateMasterPasswordResult. Failures are classified first by network state,
 * then by HTTP status, then by markers in the error JSON. Successes are read from the status field
 * of the body. A malformed success body becomes a Failure instead of being thrown.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.validatemasterpassword

import com.peldenia.android_apps.keeper.httpapi.NetworkStatus
import com.peldenia.android_apps.keeper.servicecallapi.ApiErrorCode
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi.RestResponse
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.extensions.errorMessage
import com.peldenia.android_apps.keeper.servicecallapi.extensions.authFailed
import com.peldenia.android_apps.keeper.servicecallapi.extensions.isBadRequest
import com.peldenia.android_apps.keeper.servicecallapi.extensions.isInvalidCredentials
import com.peldenia.android_apps.keeper.servicecallapi.extensions.isNetworkError
import com.peldenia.android_apps.keeper.servicecallapi.extensions.isThrottled
import com.peldenia.android_apps.keeper.servicecallapi.validatemasterpassword.ValidateMasterPasswordApi
import com.peldenia.android_apps.keeper.servicecallapi.validatemasterpassword.ValidateMasterPasswordApi.ValidateMasterPasswordResult
import com.google.protobuf.InvalidProtocolBufferException
import com.veltalix.proto.Authentication
import java.net.HttpURLConnection

/**
 * networkStatus is consulted only when the request fails, to tell being offline apart from other
 * errors.
 */
class DefaultValidateMasterPasswordApi(
        private val keeperRestApi: KeeperRestApi,
        private val networkStatus: NetworkStatus) : ValidateMasterPasswordApi {

    override fun validateMasterPassword(pbkdf2Password: String): ValidateMasterPasswordResult {
        val request = buildRequest(pbkdf2Password)
        val requestBody = request.toByteArray()

        val response = keeperRestApi.sendRequest(requestBody, RestEndpoint.VALIDATE_MASTER_PASSWORD)
        return parseRestResponse(response)
    }

    private fun buildRequest(pbkdf2Password: String): Authentication.MasterPasswordReentryRequest =
        Authentication.MasterPasswordReentryRequest.newBuilder()
            .setPbkdf2Password(pbkdf2Password)
            .setAction(Authentication.MasterPasswordReentryActionType.COPY)
            .build()

    private fun parseRestResponse(response: RestResponse): ValidateMasterPasswordResult =
            when (response) {
                is RestResponse.Success -> parseResponseBody(response.body())
                is RestResponse.Failure -> {
                    val errorJson = response.errorJson()
                    // The offline check runs first, so a 403 or 401 that arrives while the device
                    // reports no network still becomes NotOnline.
                    if (errorJson.isNetworkError() || !networkStatus.isNetworkAvailable()) {
                        ValidateMasterPasswordResult.NotOnline
                    } else if (response.statusCode == HttpURLConnection.HTTP_FORBIDDEN) {
                        ValidateMasterPasswordResult.Throttled(errorJson.errorMessage())
                    } else if (response.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        ValidateMasterPasswordResult.IncorrectPassword
                    } else if (response.statusCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                        ValidateMasterPasswordResult.BadRequest(errorJson.errorMessage())
                    } else if (errorJson.isThrottled()) {
                        ValidateMasterPasswordResult.Throttled(errorJson.errorMessage())
                    } else if (errorJson.isBadRequest()) {
                        ValidateMasterPasswordResult.BadRequest(errorJson.errorMessage())
                    } else if (errorJson.authFailed() || errorJson.isInvalidCredentials()) {
                        ValidateMasterPasswordResult.IncorrectPassword
                    } else {
                        ValidateMasterPasswordResult.Failure(ApiErrorCode.UNKNOWN, errorJson.errorMessage())
                    }
                }
            }

    // An empty response body counts as success
    private fun parseResponseBody(bodyBytes: ByteArray): ValidateMasterPasswordResult {
        // For a non-empty body, MP_SUCCESS maps to Success and MP_FAILURE maps to
        // IncorrectPassword. Any other status becomes an UNKNOWN failure with an empty message.
        if (bodyBytes.size != 0) {
            return try {
                val response = Authentication.MasterPasswordReentryResponse.parseFrom(bodyBytes)
                when (response.status) {
                    Authentication.MasterPasswordReentryStatus.MP_SUCCESS ->
                        ValidateMasterPasswordResult.Success
                    Authentication.MasterPasswordReentryStatus.MP_FAILURE ->
                        ValidateMasterPasswordResult.IncorrectPassword
                    else -> return ValidateMasterPasswordResult.Failure(ApiErrorCode.UNKNOWN, "")
                }
            } catch (e: InvalidProtocolBufferException) {
                ValidateMasterPasswordResult.Failure(ApiErrorCode.UNKNOWN, "")
            }

        } else {
            return ValidateMasterPasswordResult.Success
        }
    }

    companion object
}
