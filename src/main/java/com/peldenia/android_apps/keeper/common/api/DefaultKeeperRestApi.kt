/*
 * Sends protobuf bytes to a REST endpoint and blocks until the single RestResponse arrives. Two
 * checks run first, in order: network status, then whether the endpoint accepts the current
 * session token type. Either one can return a Failure built from the message provider without
 * making a request. The nested provider interface is also how DefaultKeeperJsonRestApi gets its
 * EncryptedRestService.
 */
package com.peldenia.android_apps.keeper.common.api

import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.servicecallapi.ApiResponse
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import javax.inject.Inject

class DefaultKeeperRestApi @Inject constructor(
        private val appAuthenticationParams: AppAuthenticationParams,
        private val apiResponseMessageProvider: ApiResponseMessageProvider,
        private val encryptedRestServiceProvider: EncryptedRestServiceProvider,
        private val networkStatus: NetworkStatus,
) :
    KeeperRestApi {
    override fun getRestApiResponseFor(
        protoBufBytes: ByteArray,
        endpoint: RestEndpoint,
    ): KeeperRestApi.RestResponse {
        if (!networkStatus.isOnline) {
            return apiResponseMessageProvider.notOnline().toRestResponseFailure()
        }

        // The type check applies only to endpoints marked SEND; an empty sessionTokenTypes list
        // means any token type passes.
        if (endpoint.sendSessionToken == RestEndpoint.SendSessionToken.SEND && endpoint.sessionTokenTypes.isNotEmpty()) {
            if (!endpoint.sessionTokenTypes.contains(appAuthenticationParams.sessionTokenType)) {
                return apiResponseMessageProvider.invalidSessionTokenType()
                    .toRestResponseFailure()
            }
        }

        return encryptedRestServiceProvider.provideEncryptedRestService()
            .getRestResponseObservable(protoBufBytes, endpoint)
            .blockingSingle()
    }

    /**
     * Wraps a prebuilt message's body and HTTP code in a Failure, so callers get the same result
     * type as for server errors.
     */
    private fun ApiResponse.toRestResponseFailure(): KeeperRestApi.RestResponse =
        KeeperRestApi.RestResponse.Failure(this.response, this.httpResponseCode)

    interface EncryptedRestServiceProvider {
        fun provideEncryptedRestService(): EncryptedRestService
    }
}
