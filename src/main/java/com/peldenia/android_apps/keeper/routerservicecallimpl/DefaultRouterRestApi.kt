/*
 * Sends a protobuf router command to the router backend and turns each outcome into a
 * RestResponse. Each call makes a new GCM key and encrypts the request body and the session token
 * with it. The key itself is ECIES-encrypted with the server's public transmission key, and the
 * wrapped key and the token travel in headers. The reply is parsed as a RouterResponse, its router
 * code is checked, and its payload is decrypted with the same per-call key. Failures along the way
 * return early with a RestResponse.Failure from RouterResponseFactory.
 */
package com.peldenia.android_apps.keeper.routerservicecallimpl

import android.util.Base64
import com.peldenia.android_apps.keeper.common.api.HostProvider
import com.peldenia.android_apps.keeper.common.api.RestTransmissionKeyProvider
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.common.util.encryption.EciesCryptoHelper
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionUtil
import com.peldenia.android_apps.keeper.common.util.encryption.GCMEncrypter
import com.peldenia.android_apps.keeper.httpapi.HttpClientRawResponse
import com.peldenia.android_apps.keeper.httpapi.NetworkStatus
import com.peldenia.android_apps.keeper.routerservicecallapi.RouterRequestContext
import com.peldenia.android_apps.keeper.routerservicecallapi.RouterRestApi
import com.peldenia.android_apps.keeper.routerservicecallapi.RouterRestApi.RestResponse
import com.peldenia.android_apps.keeper.utils.extensions.bytesToString
import com.peldenia.android_apps.keeper.utils.extensions.stringToBytes
import com.google.protobuf.InvalidProtocolBufferException
import com.veltalix.proto.Router.RouterResponse
import com.veltalix.proto.Router.RouterResponseCode
import errors.InternalErrors
import okhttp3.CookieJar
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Optional

class DefaultRouterRestApi(
    private val hostProvider: HostProvider,
    private val restTransmissionKeyProvider: RestTransmissionKeyProvider,
    private val appAuthenticationParams: AppAuthenticationParams,
    private val serverAuthenticationProvider: Optional<RouterServerAuthenticationProvider>,
    private val eciesCryptoHelper: EciesCryptoHelper,
    private val networkStatus: NetworkStatus,
    private val okHttpClientFactory: OkHttpClientFactory,
    private val responseFactory: RouterResponseFactory
) :
    RouterRestApi {
    override fun makeRouterRequest(endPoint: String, requestBytes: ByteArray, requestContext: RouterRequestContext): RestResponse {
        // Check network connectivity
        if (!networkStatus.isNetworkAvailable) {
            // When the device is offline no request is built. The failure is the message
            // provider's unauthorized response, with that response's own HTTP code.
            return responseFactory.createStatusFailure()
        }

        // A null authentication comes only from a context other than Standalone, and it ends the
        // call before any key is made.
        val authentication = createAuthentication(requestContext) ?: return responseFactory.createAuthUnavailableFailure()

        // The key exists only for this call. The reply payload is decrypted with this same key
        // further down, so encryption and decryption must use the same value.
        val gcmTransmissionKey = EncryptionUtil.generateKey()
        val encryptedBody = GCMEncrypter(gcmTransmissionKey).encrypt(requestBytes)

        val serverTransmissionKey = restTransmissionKeyProvider.serverKey().publicKey
        // The server gets the GCM key only as this ECIES-wrapped copy, which is sent in the
        // TransmissionKey header.
        val encryptedTransmissionKey = encryptTransmissionKey(gcmTransmissionKey, serverTransmissionKey)
        val encryptedToken = encryptSessionToken(authentication.sessionToken, gcmTransmissionKey)

        // endPoint is appended to routerBaseUrl exactly as given, so any separating slash must
        // come from one of the two strings.
        val endpoint = hostProvider.routerBaseUrl + endPoint
        val headers = buildHeaders(encryptedTransmissionKey, encryptedToken)
        // A URL that OkHttp cannot parse is reported as a network failure and does not throw.
        val url = endpoint.toHttpUrlOrNull() ?: return responseFactory.createNetworkFailure()

        // A new client is built for every call. The cookie jar is set only when the authentication
        // supplies one, and the Standalone path never does.
        val httpClient = okHttpClientFactory.createClient(authentication.cookieJar)

        val requestBody = encryptedBody.toRequestBody(octetStreamType)
        val requestBuilder = Request.Builder().url(url).post(requestBody)
        headers.forEach { header -> requestBuilder.addHeader(header.key, header.value) }
        val request = requestBuilder.build()

        val response = try {
            httpClient.newCall(request).execute()
        } catch (e: IOException) {
            return responseFactory.createNetworkFailure()
        }

        val responseBody = try {
            // use closes the response even if reading the body fails. A missing body becomes an
            // empty array, so the status check below still runs.
            response.use {
                it.body?.bytes() ?: ByteArray(0)
            }
        } catch (e: IOException) {
            return responseFactory.createNetworkFailure()
        }

        // Any status other than 200, other 2xx codes included, is a failure whose error text is
        // the raw reply body.
        if (response.code != HttpURLConnection.HTTP_OK) {
            return responseFactory.createRawResponseFailure(HttpClientRawResponse(response.code, responseBody))
        }

        // A 200 reply whose body is not a valid RouterResponse is reported as a network failure.
        val routerResponse = try {
            RouterResponse.parseFrom(responseBody)
        } catch (iPBE: InvalidProtocolBufferException) {
            return responseFactory.createNetworkFailure()
        }

        val responseCode = routerResponse.responseCode
        // Router-level errors arrive inside a reply that has already passed the 200 check, so the
        // HTTP code passed here is always 200.
        if (responseCode != RouterResponseCode.RRC_OK) {
            return responseFactory.createRouterErrorFailure(responseCode, routerResponse.errorMessage, response.code)
        }

        // An empty payload is a success with an empty array and skips decryption. If decryption
        // returns null, the result is an HTTP failure with code 200.
        val returnData = if (routerResponse.encryptedPayload.isEmpty) {
            ByteArray(0)
        } else {
            val resultDecrypted = GCMEncrypter(gcmTransmissionKey).decrypt(routerResponse.encryptedPayload.toByteArray())
            resultDecrypted ?: return responseFactory.createHttpFailure(response.code)
        }

        return RestResponse.Success(returnData, response.code)
    }



    private fun buildHeaders(encryptedTransmissionKey: ByteArray, encryptedSessionToken: ByteArray): Map<String, String> {
        val transmissionKey = encryptedTransmissionKey.bytesToString()
        // Both header values use the bytesToString rendering. The Authorization value is a fixed
        // scheme word followed by the encrypted token.
        val authorization = "KeeperUser ${encryptedSessionToken.bytesToString()}"

        val headers = mutableMapOf<String, String>()
        headers["TransmissionKey"] = transmissionKey
        headers["Authorization"] = authorization

        return headers
    }

    private fun encryptSessionToken(sessionToken: String, gcmTransmissionKey: ByteArray): ByteArray {
        // The session token is read as URL-safe Base64 and decoded to raw bytes before encryption,
        // so the server receives the token's bytes rather than its text.
        var sessionTokenBytes = Base64.decode(sessionToken, Base64.URL_SAFE)
        return GCMEncrypter(gcmTransmissionKey).encrypt(sessionTokenBytes)
    }

    private fun encryptTransmissionKey(gcmTransmissionKey: ByteArray, serverTransmissionKey: String): ByteArray {
        val serverTransmissionKeyBytes = serverTransmissionKey.stringToBytes()
        return eciesCryptoHelper.eciesEncrypt(gcmTransmissionKey, serverTransmissionKeyBytes)
    }

    /**
     * Only the Standalone context yields authentication, built from the app's session token with
     * no cookie jar. Any other context calls InternalErrors.fail and, if that returns, gives null,
     * which makeRouterRequest turns into an auth-unavailable failure.
     */
    private fun createAuthentication(requestContext: RouterRequestContext): RequestAuthentication? {
        // The optional provider has no kinds yet, so it takes no part in the choice below.
        serverAuthenticationProvider.orElse(null)
        return if (requestContext === RouterRequestContext.Standalone) {
            RequestAuthentication(appAuthenticationParams.sessionToken)
        } else {
            InternalErrors.fail()
            null
        }
    }

    /**
     * Pairs the session token with an optional cookie jar for the HTTP client.
     */
    private class RequestAuthentication(
        val sessionToken: String, 
        val cookieJar: CookieJar? = null,
    )


    companion object {
        /**
         * Created once and shared by every request; the encrypted body is sent as opaque bytes.
         */
        val octetStreamType: MediaType = "application/octet-stream".toMediaType()
    }
}
