package com.peldenia.android_apps.keeper.common.breachwatch.data

/**
 * BreachWatch Anonymized Token Response class for API response
 */
sealed class BreachWatchAnonymizedTokenResponse {
    class Success(val anonymizedToken: AnonymizedToken) : BreachWatchAnonymizedTokenResponse()

    /**
     * Carries no error detail. Callers only learn that the request failed.
     */
    class Failure : BreachWatchAnonymizedTokenResponse()
}
