/*
 * Posts JSON commands to a path on the host's base address and returns the reply as an
 * ApiResponse. getApiResponseFor rejects calls when offline, then decorates the command and posts
 * it, blocking. It replaces any session-auth failure with a session-expired response. Runtime
 * failures become locally built errors: an encryption error when the cause is a
 * GeneralSecurityException, otherwise an offline-restricted or connection error.
 */
package com.peldenia.android_apps.keeper.common.api

import android.content.Context

import com.peldenia.android_apps.keeper.httpapi.HttpClientResponse
import com.peldenia.android_apps.keeper.common.http.HttpClientUtil
import com.peldenia.android_apps.keeper.common.sync.Bus
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper
import com.peldenia.android_apps.keeper.servicecallapi.ApiResponse
import com.peldenia.android_apps.keeper.servicecallapi.KeeperBiApi
import com.peldenia.android_apps.keeper.servicecallapi.extensions.sessionAuthFailed

import io.reactivex.Observable

import java.security.GeneralSecurityException
import java.util.NoSuchElementException

import javax.inject.Inject

import org.json.JSONException
import org.json.JSONObject

class DefaultKeeperBiApi @Inject constructor(private val networkStatus: NetworkStatus,
                                             private val apiResponseMessageProvider: ApiResponseMessageProvider,
                                             private val hostProvider: HostProvider,
                                             private val httpClientUtil: HttpClientUtil,
                                             private val bus: Bus,
                                             private val enforcementHelper: EnforcementHelper,
                                             private val jsonCommandDecorator: JsonCommandDecorator): KeeperBiApi {

    companion object {

        /**
         * Returned when the body is not valid JSON: an empty object with status 500.
         */
        private val FailedToParseJsonApiResponse = ApiResponse(JSONObject(), 500)
        /**
         * Used when post returns null; its empty JSON body parses, so the caller gets status 500
         * with an empty object.
         */
        private val NoHttpResponseReceived = HttpClientResponse(500, "{}")

        @JvmStatic
        fun newInstance(context: Context): DefaultKeeperBiApi {
            val appContext = context.applicationContext
            return DefaultKeeperBiApi(
                    NetworkStatus(appContext),
                    ApiResponseMessageProvider(AndroidResourceProvider(appContext)),
                    HostProvider.get(),
                    HttpClientUtil(appContext),
                    Bus.get(),
                    EnforcementHelper.newInstance(appContext),
                    JsonCommandDecorator.newInstance(context))
        }
    }

    override fun getApiResponseFor(command: JSONObject, apiPath: String): ApiResponse {
        // The offline check runs before any decoration or request, so an offline call never
        // reaches the network.
        if (!networkStatus.isOnline) {
            return apiResponseMessageProvider.notOnline()
        }

        val httpApiResponse = getHttpApiResponseFor(command, apiPath)
        // Responses built from caught exceptions also pass through this check; a session failure
        // replaces the whole response.
        return when {
            !isValidSession(httpApiResponse.response) -> apiResponseMessageProvider.sessionNoLongerValid()
            else -> httpApiResponse
        }
    }

    private fun getHttpApiResponseFor(command: JSONObject, apiPath: String): ApiResponse {
        // Decoration runs outside the try, so an exception thrown here is not turned into an error
        // response.
        jsonCommandDecorator.updateJsonCommand(command)

        var apiResponse: ApiResponse
        try {
            apiResponse = getJsonApiResponseForBI(command, apiPath)
        } catch (e: RuntimeException) {
            apiResponse = when (e) {
                is NoSuchElementException -> {
                    // Reached when blockingSingle gets no item, as when a logout event completes
                    // the stream before the post returns. A logout mid-request thus yields
                    // unable_to_communicate_with_server, or offline_access_only when offline
                    // access is restricted.
                    apiResponseMessageProvider.unableToCommunicateWithServer(isOfflineAccessRestricted)
                }
                else -> {
                    // Only the direct cause is inspected, so a security exception nested deeper
                    // gets the generic connection error.
                    if (e.cause is GeneralSecurityException) {
                        apiResponseMessageProvider.unableToProcessEncryptionParams()
                    } else {
                        apiResponseMessageProvider.unableToCommunicateWithServer(isOfflineAccessRestricted)
                    }
                }
            }
        }

        return apiResponse
    }

    private fun isValidSession(response: JSONObject): Boolean = !response.sessionAuthFailed()

    private fun getJsonApiResponseForBI(command: JSONObject, apiPath: String): ApiResponse {
        val url = "${hostProvider.veltaLix()}/$apiPath"

        // The post runs inside fromCallable and ends in blockingSingle, so this call blocks the
        // current thread until a reply or a logout arrives.
        return Observable.fromCallable {
            httpClientUtil.post(url, command) ?: NoHttpResponseReceived
        }
                .takeUntil(bus.observe(Bus.EventType.LOGOUT))
                .map { res ->
                    try {
                        val json = JSONObject(res.responseString)
                        ApiResponse(json, res.statusCode)
                    } catch (e: JSONException) {
                        FailedToParseJsonApiResponse
                    }
                }
                .blockingSingle()
    }

    /**
     * Read on each access, so a change to the enforcement applies from the next failure on.
     */
    private val isOfflineAccessRestricted get() = enforcementHelper.getBoolean(Enforcement.restrictOfflineAccess)
}
