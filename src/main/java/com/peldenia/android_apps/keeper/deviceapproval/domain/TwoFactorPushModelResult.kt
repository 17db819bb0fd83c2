/*
 * Holds the result of a two-factor push request: either success, or a failure that carries an
 * error kind and a message.
 */
package com.peldenia.android_apps.keeper.deviceapproval.domain

sealed class TwoFactorPushModelResult {

    object Success : TwoFactorPushModelResult()
    data class Failure(val error: Error, val errorMessage: String): TwoFactorPushModelResult() {

        enum class Error(private val errorKey: String) {
            LOGIN_TOKEN_EXPIRED("login_token_expired"),
            UNKNOWN("");

            companion object {
                /**
                 * Looks for a constant whose errorKey equals the given key, and falls back to
                 * UNKNOWN instead of returning null when none matches.
                 */
                fun fromErrorKey(errorKey: String) = values().find { it.errorKey == errorKey } ?: UNKNOWN
            }
        }
    }

}
