/*
 * Holds either the token bytes on success or a failure that carries no details.
 */
package com.peldenia.android_apps.keeper.common.breachwatch.data

sealed class BreachWatchTokenResponse {
    class Success(val breachWatchToken: ByteArray) : BreachWatchTokenResponse()
    class Failure : BreachWatchTokenResponse()
}
