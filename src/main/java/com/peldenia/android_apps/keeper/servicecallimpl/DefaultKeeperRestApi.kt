/*
 * Sends protobuf request bytes to a REST endpoint through the default encrypted service and blocks
 * for the first reply. It returns canned failures instead when the network is down or the
 * session's token type isn't allowed for the endpoint. Those failures copy the payload and HTTP
 * code of provider-supplied ApiResponse objects.
 */
package com.peldenia.android_apps.keeper.servicecallimpl

import com.peldenia.android_apps.keeper.httpapi.NetworkStatus
import com.peldenia.android_apps.keeper.servicecallapi.ApiResponse
import com.peldenia.android_apps.keeper.servicecallapi.ApiResponseMessageProvider
import com.peldenia.android_apps.keeper.servicecallapi.EncryptedRestServiceProvider
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi.RestResponse
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.SessionTokenTypeProvider

class DefaultKeeperRestApi(
    private val sessionTokenTypeProvider: SessionTokenTypeProvider,
    private val apiResponseMessageProvider: ApiResponseMessageProvider,
    private val encryptedRestServiceProvider: EncryptedRestServiceProvider,
    private val networkStatus: NetworkStatus
) : KeeperRestApi {

    /**
     * For example, an endpoint marked SEND with token types [A] gets the locked response while the
     * session holds B. With an empty type list, or when the endpoint doesn't send a session token,
     * the request goes out whatever the session's type.
     */
    override fun getRestApiResponseFor(protoBufBytes: ByteArray, endpoint: RestEndpoint): RestResponse =
        when {
            // Offline requests never reach the service, and the failure carries the unauthorized
            // response's payload and HTTP code.
            networkStatus.isNetworkAvailable().not() -> toFailureResponse(apiResponseMessageProvider.unauthorizedResponse())
            // Endpoints that require a session token of a type the current session doesn't hold are rejected
            else -> endpoint.takeIf { (it.sendSessionToken == RestEndpoint.SendSessionToken.SEND) && it.sessionTokenTypes.isNotEmpty() }
                .takeIf { it?.sessionTokenTypes?.contains(sessionTokenTypeProvider.sessionTokenType)?.not() ?: false }
                ?.let { toFailureResponse(apiResponseMessageProvider.lockedResponse()) }
                ?: encryptedRestServiceProvider.defaultService.send(protoBufBytes, endpoint)
                    .map { it as RestResponse }
                    .blockingFirst(genericFailure())
        }

    private fun toFailureResponse(it: ApiResponse): RestResponse =
        RestResponse.Failure(
            it.response,
            it.httpResponseCode
        )

    /**
     * Used as the blockingFirst default, so it is the result only when the service's stream
     * completes without emitting, with -1 in place of an HTTP code.
     */
    fun genericFailure(): RestResponse = RestResponse.Failure(apiResponseMessageProvider.versionPayload(), -1)
}
