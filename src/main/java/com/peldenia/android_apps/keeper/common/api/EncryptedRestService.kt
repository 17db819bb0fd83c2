/*
 * Encrypts a request payload, posts it to a REST endpoint and decrypts the reply into a
 * RestResponse. Each call makes a fresh symmetric transmission key. The key is ECIES-encrypted
 * with the server public key chosen by the key provider, and it also encrypts the protobuf request
 * payload and decrypts a successful reply. Error replies are read as JSON. A positive, valid
 * key_id in the reply is stored in the key provider and the whole request is sent again, so later
 * requests use that key. Other error replies become Failures, and an expired session logs the user
 * out. Any exception in the stream becomes an unable-to-communicate Failure.
 */
package com.peldenia.android_apps.keeper.common.api

import android.annotation.SuppressLint
import android.util.Base64
import com.peldenia.android_apps.keeper.httpapi.HttpClientRawResponse
import com.peldenia.android_apps.keeper.common.http.HttpClientUtil
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.session.SessionMonitor
import com.peldenia.android_apps.keeper.common.sync.Bus
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.common.util.encryption.EciesCryptoHelper
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionUtil
import com.peldenia.android_apps.keeper.encryption.Encrypter
import com.peldenia.android_apps.keeper.encryption.EncrypterCreator
import com.peldenia.android_apps.keeper.encryption.EncryptionConstants
import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.common.restrictions.EnforcementUtil
import com.peldenia.android_apps.keeper.servicecallapi.ApiResponse
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.extensions.ApiExts
import com.peldenia.android_apps.keeper.utils.UserLocale
import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication
import io.reactivex.Observable
import java.net.HttpURLConnection
import org.json.JSONObject

class EncryptedRestService(
        private val hostProvider: HostProviderInterface,
        private val httpClientUtil: HttpClientUtil,
        private val apiResponseMessageProvider: ApiResponseMessageProvider,
        private val networkStatus: NetworkStatus,
        private val appAuthenticationParams: AppAuthenticationParams,
        private val userLocale: UserLocale,
        private val eciesCryptoHelper: EciesCryptoHelper,
        private val encrypterCreator: EncrypterCreator,
        private val restTransmissionKeyProvider: RestTransmissionKeyProvider,
) {
    /**
     * The server keep-alive timer is cancelled and then set again around every request except
     * keep-alive itself, so ordinary traffic restarts the idle countdown.
     */
    fun getRestResponseObservable(
        payload: ByteArray,
        restEndpoint: RestEndpoint,
    ): Observable<KeeperRestApi.RestResponse> {
        if (RestEndpoint.KEEP_ALIVE != restEndpoint) {
            SessionMonitor.getInstance()
                ?.cancelServerKeepAliveTimer()
        }

        val response = getInternalRestResponseObservable(payload, restEndpoint)

        // The stream is lazy, so the timer is set again as soon as the observable is built, before
        // the POST runs.
        if (RestEndpoint.KEEP_ALIVE != restEndpoint) {
            SessionMonitor.getInstance()
                ?.setServerKeepAliveTimer()
        }

        return response
    }

    @SuppressLint("CheckResult")
    private fun getInternalRestResponseObservable(
        payload: ByteArray,
        restEndpoint: RestEndpoint,
    ): Observable<KeeperRestApi.RestResponse> {
        // This offline check runs when the observable is built; the POST itself runs only when the
        // stream is subscribed.
        if (!networkStatus.isOnline) {
            return Observable.fromCallable { createNotOnlineResponse() }
        }

        // generate symmetric key to encrypt payload & decrypt response
        val transmissionKey = EncryptionUtil.generateKey()
        // The key id is read once here and passed to both the ECIES step and the request, so the
        // encrypted key and the id it names always match.
        val transmissionPublicKeyId = restTransmissionKeyProvider.transmissionPublicKeyId
        val encryptedTransmissionKey = eciesEncryptTransmissionKey(transmissionKey, transmissionPublicKeyId)
        val payloadEncrypter = encrypterCreator.createEncrypter(transmissionKey)
        // The host may depend on the endpoint's fixed TLD, and the endpoint path is appended to
        // it.
        val url = hostProvider.keeperAppRest(restEndpoint.fixedTld) + restEndpoint.restEndpointPath

        return Observable.fromCallable {
            val body = createApiRequest(
                transmissionPublicKeyId,
                payload,
                restEndpoint,
                payloadEncrypter,
                encryptedTransmissionKey
            )
            // The POST runs inside fromCallable, so it happens on whatever thread subscribes. If a
            // LOGOUT event arrives before a response is emitted, the stream completes with no
            // item.
            httpClientUtil.post(url, body.toByteArray())
        }
            .takeUntil(Bus.get()
                .observe(Bus.EventType.LOGOUT))
            .map { response ->
                if (response.statusCode == HttpURLConnection.HTTP_OK) {
                    // The reply is decrypted with the same transmission key that encrypted this
                    // request.
                    handleSuccessResponse(payloadEncrypter, response)
                } else {
                    handleErrorResponse(response, payload, restEndpoint)
                }
            }
            .onErrorReturn { error ->
                "getRestResponseObservable: error for $url" to error
                // Any exception from the POST, decryption or JSON parsing ends up here, so the
                // stream emits a Failure instead of an error.
                createUnableToCommunicateWithServerResponse()
            }
    }

    private fun eciesEncryptTransmissionKey(transmissionKey: ByteArray, transmissionPublicKeyId: Int): ByteArray {
        val pubKey = getTransmissionPubKey(transmissionPublicKeyId)
        return eciesCryptoHelper.eciesEncrypt(transmissionKey, pubKey)
    }

    /**
     * The session token goes inside the symmetrically encrypted payload, while the transmission
     * key travels encrypted for the server's public key. The server can therefore read the payload
     * only after decrypting that key.
     */
    fun createApiRequest(
        serverEcPublicKeyId: Int,
        payload: ByteArray,
        restEndpoint: RestEndpoint,
        payloadEncrypter: Encrypter,
        encryptedTransmissionKey: ByteArray,
    ): Authentication.ApiRequest {
        val apiRequestPayload = Authentication.ApiRequestPayload.newBuilder()
            .setPayload(ByteString.copyFrom(payload))
            .setApiVersion(0)

        if (RestEndpoint.SendSessionToken.SEND == restEndpoint.sendSessionToken) {
            // The stored token is URL-safe Base64 with no padding or line wraps, and it is decoded
            // to raw bytes before it is embedded.
            apiRequestPayload.setEncryptedSessionToken(
                ByteString.copyFrom(
                    Base64.decode(
                        appAuthenticationParams.sessionToken,
                        Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
                    )
                )
            )
        }

        return Authentication.ApiRequest.newBuilder()
            .setPublicKeyId(serverEcPublicKeyId)
            .setLocale(userLocale.locale.toString())
            .setEncryptedTransmissionKey(ByteString.copyFrom(encryptedTransmissionKey))
            .setEncryptedPayload(ByteString.copyFrom(payloadEncrypter.encrypt(apiRequestPayload.build().toByteArray())))
            .build()
    }

    private fun handleSuccessResponse(
        encrypter: Encrypter,
        response: HttpClientRawResponse,
    ): KeeperRestApi.RestResponse {
        // A null from decrypt becomes an empty body, so the result is still a Success with the
        // HTTP status.
        val responseBytes = encrypter.decrypt(response.response) ?: byteArrayOf()
        return KeeperRestApi.RestResponse.Success(responseBytes, response.statusCode)
    }

    private fun handleErrorResponse(
        response: HttpClientRawResponse,
        payload: ByteArray,
        restEndpoint: RestEndpoint,
    ): KeeperRestApi.RestResponse {
        // client specific problem
        // keeper public key id invalid -> client tries again with new key
        val jsonResponse: JSONObject = if (response.response.isNotEmpty()) {
            // A non-JSON body throws here, and onErrorReturn turns that into the
            // unable-to-communicate failure.
            JSONObject(String(response.response, EncryptionConstants.UTF8))
        } else {
            JSONObject()
        }
        // optInt gives 0 when key_id is absent or not a number, so a body like {"error":"x"} is
        // treated as an ordinary failure.
        val pubKeyId = jsonResponse.optInt(ResponseProperties.KEY_ID.propertyName)
        return when {
            pubKeyId <= 0 -> {
                val failure =
                    KeeperRestApi.RestResponse.Failure(jsonResponse, response.statusCode)
                logFailureResponse(failure, restEndpoint.endpoint)

                // An expired session logs the user out before the failure is returned.
                if (isSessionExpired(jsonResponse)) {
                    LoginStatus.INSTANCE.logout()
                }

                failure
            }
            else -> {
                // A positive id the provider does not recognise is treated as an invalid client
                // version, and no retry is made.
                if (!isValidTransmissionPublicKeyId(pubKeyId)) {
                    return createInvalidClientResponse()
                }
                // Storing the new id before the resend makes the retry, and all later requests,
                // use that server key. A reply with key_id 7, for example, makes the retry encrypt
                // with key 7.
                restTransmissionKeyProvider.transmissionPublicKeyId = pubKeyId
                // The retry builds a new transmission key and request and blocks for its result.
                // It repeats for as long as the server keeps returning valid key ids.
                getRestResponseObservable(
                    payload,
                    restEndpoint
                ).blockingSingle()
            }
        }
    }

    private fun isSessionExpired(jsonResponse: JSONObject): Boolean {
        return ApiExts.keepAliveExpired(jsonResponse)
    }

    private fun isValidTransmissionPublicKeyId(keyId: Int): Boolean {
        return restTransmissionKeyProvider.isValidTransmissionPublicKeyId(keyId)
    }

    private fun getTransmissionPubKey(keyId: Int): ByteArray {
        return restTransmissionKeyProvider.getTransmissionPubKey(keyId)
    }

    private fun createInvalidClientResponse(): KeeperRestApi.RestResponse.Failure {
        return apiResponseMessageProvider.invalidClientVersion().toRestResponseFailure()
    }

    private fun createUnableToCommunicateWithServerResponse(): KeeperRestApi.RestResponse.Failure {
        // The wording of this message depends on whether the restrictOfflineAccess enforcement is
        // set.
        return apiResponseMessageProvider.unableToCommunicateWithServer(
            EnforcementUtil.getBoolean(Enforcement.restrictOfflineAccess)
        )
            .toRestResponseFailure()
    }

    private fun createNotOnlineResponse(): KeeperRestApi.RestResponse.Failure {
        return apiResponseMessageProvider.notOnline().toRestResponseFailure()
    }

    private fun ApiResponse.toRestResponseFailure() =
        KeeperRestApi.RestResponse.Failure(this.response, this.httpResponseCode)

    private fun logFailureResponse(response: KeeperRestApi.RestResponse.Failure, endpoint: String) {
    }

    /**
     * These are JSON field names in error bodies; key_id carries the server public key id the
     * client should switch to.
     */
    enum class ResponseProperties(val propertyName: String) {
        KEY_ID("key_id"), ERROR("error");

        enum class Error(val propertyName: String) {
            SESSION_TOKEN_EXPIRED("session_token_expired")
        }
    }
}
