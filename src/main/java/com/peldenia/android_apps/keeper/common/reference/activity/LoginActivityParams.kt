/*
 * Carries the login screen options through an intent as extras. putInIntent writes all five keys,
 * and fromIntent rebuilds the object from them, applying the same defaults as the constructor.
 */
package com.peldenia.android_apps.keeper.common.reference.activity

import android.content.Intent

class LoginActivityParams(
    val email: String = "",
    val verificationCode: String = "",
    val loginMessage: String = "",
    val requireBiometricConfirmation: Boolean = true,
    val invalidClientVersion: Boolean = false
) {
    /**
     * Every field is written even when it holds its default, so an intent filled here always
     * contains the EMAIL key.
     */
    fun putInIntent(intent: Intent) {
        intent.apply {
            putExtra(EMAIL, email)
            putExtra(VERIFICATION_CODE, verificationCode)
            putExtra(LOGIN_MESSAGE, loginMessage)
            putExtra(REQUIRE_BIOMETRIC_CONFIRMATION, requireBiometricConfirmation)
            putExtra(INVALID_CLIENT_VERSION, invalidClientVersion)
        }
    }

    companion object {
        private const val EMAIL = "email"
        private const val VERIFICATION_CODE = "verification_code"
        private const val LOGIN_MESSAGE = "login_message"
        private const val REQUIRE_BIOMETRIC_CONFIRMATION = "require_biometric_confirmation"
        private const val INVALID_CLIENT_VERSION = "invalid_client_version"

        @JvmStatic
        fun fromIntent(intent: Intent?): LoginActivityParams? {
            if (intent == null) return null
            // The presence of the EMAIL key is the only marker. An intent missing it yields null
            // even if the other keys are present, while an empty email still passes.
            if (!intent.hasExtra(EMAIL)) return null

            // orEmpty turns a missing or null string extra into an empty string, which matches the
            // constructor defaults.
            val email = intent.getStringExtra(EMAIL).orEmpty()
            val verificationCode = intent.getStringExtra(VERIFICATION_CODE).orEmpty()
            val loginMessage = intent.getStringExtra(LOGIN_MESSAGE).orEmpty()
            // The fallback of true matches the constructor default, so a missing key still asks
            // for confirmation.
            val requireBiometricConfirmation =
                intent.getBooleanExtra(REQUIRE_BIOMETRIC_CONFIRMATION, true)
            val invalidClientVersion =
                intent.getBooleanExtra(INVALID_CLIENT_VERSION, false)

            return LoginActivityParams(
                email,
                verificationCode,
                loginMessage,
                requireBiometricConfirmation,
                invalidClientVersion
            )
        }
    }
}
