/*
 * Outcome of one code validation. Success carries the server's new encrypted login token, and
 * Failure carries an error category and the server's message.
 */
package com.peldenia.android_apps.keeper.deviceapproval.twofactor.domain

sealed class TwoFactorValidateModelResult {
    data class Success(val encryptedLoginToken: ByteArray): TwoFactorValidateModelResult() {

        /**
         * Compares token contents, because the generated data-class equality would compare
         * ByteArray references. hashCode uses the content hash to stay consistent with this.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Success

            if (!encryptedLoginToken.contentEquals(other.encryptedLoginToken)) return false

            return true
        }

        override fun hashCode(): Int {
            return encryptedLoginToken.contentHashCode()
        }
    }
    data class Failure(val error: Error, val errorMessage: String) : TwoFactorValidateModelResult() {
        enum class Error(private val errorKey: String) {
            LOGIN_TOKEN_EXPIRED("login_token_expired"),
            UNKNOWN("");

            companion object {
                /**
                 * Linear search over the constants, falling back to UNKNOWN when no errorKey
                 * matches.
                 */
                fun fromErrorKey(errorKey: String) = values()
                    .find { it.errorKey == errorKey }
                    ?: UNKNOWN
            }
        }
    }
}
