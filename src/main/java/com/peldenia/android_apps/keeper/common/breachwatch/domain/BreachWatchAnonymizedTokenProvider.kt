/*
 * Chains the two token steps: it first fetches a breach-watch token, then exchanges that token for
 * anonymized tokens. When the first step yields anything other than Success, it maps straight to
 * Failure and the anonymize endpoint is never called.
 */
package com.peldenia.android_apps.keeper.common.breachwatch.domain

import com.peldenia.android_apps.keeper.common.breachwatch.data.BreachWatchAnonymizedTokenResponse
import com.peldenia.android_apps.keeper.common.breachwatch.data.BreachWatchTokenApiResponse

import io.reactivex.Observable

class BreachWatchAnonymizedTokenProvider(
    private val tokenProcessor: BreachWatchTokenProcessor,
    private val anonymizedTokenProcessor: BreachWatchAnonymizedTokenProcessor
) : BreachWatch.AnonymizedTokenProvider {

    override fun getAnonymizedToken(): Observable<BreachWatchAnonymizedTokenResponse> =
        tokenProcessor.getBreachWatchToken().map {
            if (it is BreachWatchTokenApiResponse.Success) {
                // blockingSingle runs the second request synchronously on the thread emitting the
                // first result, and its errors surface as errors of the returned Observable.
                anonymizedTokenProcessor.getAnonymizedToken(it.breachWatchToken).blockingSingle()
            } else {
                BreachWatchAnonymizedTokenResponse.Failure()
            }
        }
}
