/*
 * Sends encrypted REST calls and returns their results as Observables of success or failure
 * responses. `send` picks a transmission mode from the key provider and the host's TLD,
 * `executeRequest` builds an encrypted request for that mode and posts it, and a 200 reply is
 * decrypted with the same encrypter that built the request. A non-200 JSON body with a nonzero
 * `key_id` makes the code resolve new transmission keys, sometimes refresh the key registry, and
 * resend the payload in the new mode. Network errors, bad bodies and failed key lookups all become
 * failure responses rather than stream errors.
 */
package com.peldenia.android_apps.keeper.common.api

import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.session.SessionMonitor
import com.peldenia.android_apps.keeper.common.sync.Bus
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.encryption.Encrypter
import com.peldenia.android_apps.keeper.encryption.EncryptionConstants
import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.enforcementapi.EnforcementsInterface
import com.peldenia.android_apps.keeper.httpapi.HttpClientRawResponse
import com.peldenia.android_apps.keeper.httpapi.HttpClientUtil
import com.peldenia.android_apps.keeper.httpapi.NetworkStatus
import com.peldenia.android_apps.keeper.servicecallapi.ApiResponseMessageProvider
import com.peldenia.android_apps.keeper.servicecallapi.EncryptedRestService
import com.peldenia.android_apps.keeper.servicecallapi.HostProviderInterface
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.TLD
import com.peldenia.android_apps.keeper.servicecallapi.extensions.ApiExts
import com.peldenia.android_apps.keeper.utils.UserLocale
import com.peldenia.android_apps.keeper.utils.extensions.toBytes
import com.veltalix.proto.Authentication
import io.reactivex.Observable
import java.net.HttpURLConnection
import org.json.JSONObject

/**
 * Holds no mutable state of its own; each call depends only on the injected providers and on the
 * global Bus, LoginStatus and SessionMonitor singletons.
 */
internal class EncryptedRestServiceImpl(
    private val hostProvider: HostProviderInterface,
    private val httpClientUtil: HttpClientUtil,
    private val apiResponseMessageProvider: ApiResponseMessageProvider,
    private val networkStatus: NetworkStatus,
    private val appAuthenticationParams: AppAuthenticationParams,
    private val userLocale: UserLocale,
    private val transmissionKeyProvider: RestTransmissionKeyProvider,
    private val hpkeRequestFactory: HpkeRequestFactory,
    private val ecRequestFactory: EcRequestFactory = EcRequestFactory.create(),
    private val enforcementsInterface: EnforcementsInterface
) : EncryptedRestService {

    private fun invalidClientVersionFailure(): KeeperRestApi.RestResponse.Failure {
        val response = apiResponseMessageProvider.invalidClientVersion()
        return KeeperRestApi.RestResponse.Failure(response.response, response.httpResponseCode)
    }

    private fun defaultFailure(): KeeperRestApi.RestResponse.Failure {
        val response = apiResponseMessageProvider.unauthorizedResponse()
        return KeeperRestApi.RestResponse.Failure(response.response, response.httpResponseCode)
    }

    /**
     * Used for any error raised in the request stream; the enforcement flag decides which
     * restricted-access response the message provider builds.
     */
    private fun offlineAccessFailure(): KeeperRestApi.RestResponse.Failure {
        val response = apiResponseMessageProvider.restrictedResponse(
            enforcementsInterface.getBooleanValue(Enforcement.restrictOfflineAccess)
        )
        return KeeperRestApi.RestResponse.Failure(response.response, response.httpResponseCode)
    }

    private fun executeRequest(
        payloadBytes: ByteArray,
        restEndpoint: RestEndpoint,
        transmissionMode: TransmissionMode
    ): Observable<KeeperRestApi.RestResponse> {
        // Without a network no request is built or posted, and subscribers get the unauthorized
        // failure.
        if (!networkStatus.isNetworkAvailable()) {
            return Observable.fromCallable { defaultFailure() }
        }

        // The host comes from the endpoint's fixed TLD, else from the provider's current TLD.
        val tld = restEndpoint.tld ?: hostProvider.tld
        // KEEPER endpoints go to the web vault host and BI endpoints to the plain host, both for
        // the same TLD.
        val host = when (restEndpoint.restRoot) {
            RestEndpoint.RestRoot.KEEPER -> hostProvider.getWebVaultHostForTld(tld)
            RestEndpoint.RestRoot.BI -> hostProvider.getHostForTld(tld)
        }

        val url = host + restEndpoint.path

        // Built eagerly, before anyone subscribes, so encryption happens even if the Observable is
        // never subscribed.
        val request = buildPreparedRequest(payloadBytes, restEndpoint, transmissionMode)

        // The post is deferred until subscription, a LOGOUT event on the Bus completes the stream
        // early, and `onErrorReturn` turns any exception from the post, decryption or JSON parsing
        // into the offline-access failure.
        return Observable.fromCallable {
            httpClientUtil.postBytes(url, request.request.toByteArray())
        }
            .takeUntil(Bus.get().observe(Bus.EventType.LOGOUT))
            .map { httpClientResponse ->
                if (httpClientResponse.statusCode == HttpURLConnection.HTTP_OK) {
                    // Only the encrypter paired with this request can decrypt the reply.
                    toSuccessResponse(request.payloadEncrypter, httpClientResponse)
                } else {
                    // Gets the original plaintext payload so a key-change reply can be resent in
                    // another mode.
                    parseResponse(httpClientResponse, payloadBytes, restEndpoint)
                }
            }
            .onErrorReturn { offlineAccessFailure() }
    }

    private fun toSuccessResponse(
        encrypter: Encrypter,
        response: HttpClientRawResponse
    ): KeeperRestApi.RestResponse {
        // A null decryption becomes an empty array, so Success always carries non-null bytes.
        val bytes = encrypter.decrypt(response.response) ?: ByteArray(0)
        return KeeperRestApi.RestResponse.Success(bytes, response.statusCode)
    }

    private fun parseResponse(
        response: HttpClientRawResponse,
        payload: ByteArray,
        restEndpoint: RestEndpoint
    ): KeeperRestApi.RestResponse {
        // An empty body gives an empty object, whose missing `key_id` reads as 0, so the call
        // falls into the plain failure branch.
        val jsonResponse = if (response.response.isNotEmpty()) {
            JSONObject(String(response.response, EncryptionConstants.UTF8))
        } else {
            JSONObject()
        }

        // `optInt` yields 0 when the property is absent or not numeric; for example, `{"key_id":
        // 7, "qrc_ec_key_id": 3}` gives primary 7 and secondary 3.
        val primaryResult = jsonResponse.optInt(ResponseProperties.PRIMARY_KEY_ID.propertyName)
        val secondaryResult = jsonResponse.optInt(ResponseProperties.SECONDARY_KEY_ID.propertyName)

        // A zero primary id means the server did not ask for other keys: the JSON and status are
        // returned as a failure, and the user is logged out when the body says so.
        if (primaryResult == 0) {
            val failure = KeeperRestApi.RestResponse.Failure(jsonResponse, response.statusCode)
            logFailure(failure, restEndpoint.endpointName)
            if (isLogoutRequired(jsonResponse)) {
                LoginStatus.INSTANCE.logout()
            }
            return failure
        }

        // The server asked for other transmission keys: resolve them and resend the request.
        val keyResolution =
            transmissionKeyProvider.resolveForKeyIds(
                primaryKeyId = primaryResult,
                secondaryKeyId = secondaryResult
            )

        // On success the resend blocks the current thread until the nested request finishes. That
        // nested request can itself resend again if the server replies with another `key_id`. If
        // the keys can't be resolved, the result is the invalid-client-version failure.
        return when (keyResolution) {
            is TransmissionKeyRegistry.KeyResolutionResult.Success -> {
                idempotentRefreshRegistry(
                    resolvedMode = keyResolution.mode,
                    primaryResult = primaryResult,
                    secondaryResult = secondaryResult
                )
                executeRequest(payload, restEndpoint, keyResolution.mode).blockingSingle()
            }
            is TransmissionKeyRegistry.KeyResolutionResult.Failure -> invalidClientVersionFailure()
        }
    }

    private fun isLogoutRequired(jsonResponse: JSONObject): Boolean {
        return ApiExts.isLogoutRequired(jsonResponse)
    }

    private fun logFailure(
        response: KeeperRestApi.RestResponse.Failure,
        endpoint: String
    ) {
        // No-op.
    }

    /**
     * Resolved mode vs host: hybrid on GovCloud gives the GovCloud default, EC-only elsewhere
     * gives the commercial default, and any other pair keeps the resolved mode. A failed
     * resolution falls back to the host's default.
     */
    override fun send(payload: ByteArray, restEndpoint: RestEndpoint): Observable<KeeperRestApi.RestResponse> {
        val isGovCloud = hostProvider.tld == TLD.GOV_CLOUD

        // GovCloud keeps an EC-only mode, other hosts keep a hybrid mode; otherwise the host's default mode is used.
        val transmissionMode = when (val modeResult = transmissionKeyProvider.resolveCurrentMode()) {
            is TransmissionKeyRegistry.KeyResolutionResult.Success -> {
                if (modeResult.mode is TransmissionMode.MlkemHybrid && isGovCloud) {
                    transmissionKeyProvider.defaultGovCloudMode()
                } else if (modeResult.mode is TransmissionMode.EcOnly && !isGovCloud) {
                    transmissionKeyProvider.defaultCommercialMode()
                } else {
                    modeResult.mode
                }
            }
            is TransmissionKeyRegistry.KeyResolutionResult.Failure -> {
                if (isGovCloud) {
                    transmissionKeyProvider.defaultGovCloudMode()
                } else {
                    transmissionKeyProvider.defaultCommercialMode()
                }
            }
        }

        // The KEEP_ALIVE endpoint itself never touches the timer, and a null SessionMonitor skips
        // it.
        if (restEndpoint !== RestEndpoint.KEEP_ALIVE) {
            SessionMonitor.getInstance()?.cancelServerKeepAliveTimer()
        }

        // This returns a deferred Observable, so the timer below is set again before the post
        // actually runs on subscription.
        val responseObservable = executeRequest(payload, restEndpoint, transmissionMode)

        if (restEndpoint !== RestEndpoint.KEEP_ALIVE) {
            SessionMonitor.getInstance()?.setServerKeepAliveTimer()
        }

        return responseObservable
    }

    /**
     * The registry is refreshed only on GovCloud or when the resolved mode is hybrid; an EC-only
     * resolution on other hosts leaves it unchanged.
     */
    private fun idempotentRefreshRegistry(
        resolvedMode: TransmissionMode,
        primaryResult: Int,
        secondaryResult: Int
    ) {
        val isGovCloud = hostProvider.tld == TLD.GOV_CLOUD

        if (isGovCloud || resolvedMode is TransmissionMode.MlkemHybrid) {
            transmissionKeyProvider.refreshRegistry(
                primaryKeyId = primaryResult,
                secondaryKeyId = secondaryResult
            )
        }
    }

    /**
     * Public so the prepared request can be built without posting it.
     */
    fun buildPreparedRequest(
        payloadBytes: ByteArray,
        restEndpoint: RestEndpoint,
        transmissionMode: TransmissionMode
    ): PreparedRequest {
        // Endpoints marked SEND attach the session token's bytes; the others pass null to the
        // factory.
        val sessionToken = if (restEndpoint.sendSessionToken == RestEndpoint.SendSessionToken.SEND) {
            appAuthenticationParams.sessionToken.toBytes()
        } else {
            null
        }

        // The hybrid mode passes both the ML-KEM and EC server keys with their ids, while EC-only
        // passes just the EC key. Both attach the user's locale as a string.
        return when (transmissionMode) {
            is TransmissionMode.MlkemHybrid -> {
                val preparedRequest = hpkeRequestFactory.createPreparedRequest(
                    payload = payloadBytes,
                    encryptedSessionToken = sessionToken,
                    serverMlkemKey = transmissionMode.mlkemKey,
                    serverMlkemKeyId = transmissionMode.mlkemKeyId,
                    serverEcKey = transmissionMode.ecKey,
                    serverEcKeyId = transmissionMode.ecKeyId,
                    locale = userLocale.locale.toString()
                )
                PreparedRequest(
                    request = preparedRequest.request,
                    payloadEncrypter = preparedRequest.payloadEncrypter
                )
            }
            is TransmissionMode.EcOnly -> {
                val preparedRequest = ecRequestFactory.createPreparedRequest(
                    payload = payloadBytes,
                    encryptedSessionToken = sessionToken,
                    serverEcKey = transmissionMode.ecKey,
                    serverEcKeyId = transmissionMode.ecKeyId,
                    locale = userLocale.locale.toString()
                )
                PreparedRequest(
                    request = preparedRequest.request,
                    payloadEncrypter = preparedRequest.payloadEncrypter
                )
            }
        }
    }

    /**
     * Pairs the wire request with the encrypter that must decrypt its reply.
     */
    data class PreparedRequest(
        val request: Authentication.ApiRequest,
        val payloadEncrypter: Encrypter
    )

    /**
     * Property names read from a non-200 JSON body to learn which transmission keys the server
     * wants next.
     */
    enum class ResponseProperties(val propertyName: String) {
        SECONDARY_KEY_ID("qrc_ec_key_id"),
        PRIMARY_KEY_ID("key_id")
    }
}
