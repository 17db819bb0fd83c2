package com.peldenia.android_apps.keeper.common.breachwatch.data

/**
 * BreachWatch Token Response class for API response
 */
sealed class BreachWatchTokenApiResponse {
    class Success(val breachWatchToken: ByteArray) : BreachWatchTokenApiResponse()

    /**
     * Carries no error detail. Callers only learn that no token came back.
     */
    class Failure : BreachWatchTokenApiResponse()
}
