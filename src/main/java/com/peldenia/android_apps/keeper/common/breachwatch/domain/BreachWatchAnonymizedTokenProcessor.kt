/*
 * Sends a breach-watch token to the anonymize-token REST endpoint as a protobuf request and turns
 * the reply into a Success that carries domain, email and password tokens, or into a Failure.
 * getAnonymizedToken wraps the blocking request in an Observable and maps the RestResponse through
 * createAnonymizedTokenResponse, which decodes the bytes with parseAnonymizeTokenResponse. REST
 * failures and unreadable bodies both become a Failure value rather than a stream error.
 */
package com.peldenia.android_apps.keeper.common.breachwatch.domain

import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.breachwatch.data.AnonymizedToken
import com.peldenia.android_apps.keeper.common.breachwatch.data.BreachWatchAnonymizedTokenResponse
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.google.protobuf.ByteString
import com.google.protobuf.InvalidProtocolBufferException
import com.veltalix.proto.BreachWatch.AnonymizedTokenResponse
import com.veltalix.proto.BreachWatch.BreachWatchTokenRequest

import io.reactivex.Observable

class BreachWatchAnonymizedTokenProcessor(private val api: API) {

    fun getAnonymizedToken(breachWatchToken: ByteArray): Observable<BreachWatchAnonymizedTokenResponse> {
        // fromCallable defers the request until subscription, so each subscribe sends a new
        // request, and anything the API call throws reaches subscribers as onError.
        return Observable.fromCallable { sendAnonymizeTokenRequest(breachWatchToken) }
            .map { createAnonymizedTokenResponse(it) }
            .doOnNext { }
    }

    private fun sendAnonymizeTokenRequest(breachWatchToken: ByteArray): KeeperRestApi.RestResponse {
        val request = BreachWatchTokenRequest.newBuilder()
            .setBreachWatchToken(ByteString.copyFrom(breachWatchToken))
            .build()

        return api.getRestApiResponseFor(request.toByteArray(), RestEndpoint.BREACH_WATCH_ANONYMIZE_TOKEN)
    }

    private fun createAnonymizedTokenResponse(response: KeeperRestApi.RestResponse): BreachWatchAnonymizedTokenResponse {
        return when (response) {
            is KeeperRestApi.RestResponse.Success -> {
                // A Success whose body does not decode returns Failure from the whole function,
                // skipping the token mapping below.
                val anonymizeTokenResponse = parseAnonymizeTokenResponse(response.data)
                    ?: return BreachWatchAnonymizedTokenResponse.Failure()

                // Each ByteString is copied into a new array, and protobuf fields missing from the
                // reply come back as empty arrays, not null.
                val anonymizedToken = AnonymizedToken(
                    domainToken = anonymizeTokenResponse.domainToken.toByteArray(),
                    emailToken = anonymizeTokenResponse.emailToken.toByteArray(),
                    passwordToken = anonymizeTokenResponse.passwordToken.toByteArray()
                )
                BreachWatchAnonymizedTokenResponse.Success(anonymizedToken)
            }

            is KeeperRestApi.RestResponse.Failure ->
                BreachWatchAnonymizedTokenResponse.Failure()
        }
    }

    /**
     * Returns null only for malformed protobuf bytes, and any other exception still propagates
     * into the Observable's error path.
     */
    private fun parseAnonymizeTokenResponse(anonymizeTokenResponse: ByteArray): AnonymizedTokenResponse? {
        return try {
            AnonymizedTokenResponse.parseFrom(anonymizeTokenResponse)
        } catch (e: InvalidProtocolBufferException) {
            null
        }
    }
}
