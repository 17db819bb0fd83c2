/*
 * Sorts BiometricPrompt error codes into user-cancel and unrecoverable sets; both are defaulted
 * constructor parameters, so callers can replace either set.
 */
package com.peldenia.android_apps.keeper.login.biometric.android

import androidx.biometric.BiometricPrompt

data class BiometricErrorEvents(
    val userCanceledEvents: Set<Int> =
        setOf(
            BiometricPrompt.ERROR_NEGATIVE_BUTTON,
            BiometricPrompt.ERROR_USER_CANCELED,
            BiometricPrompt.ERROR_CANCELED,
        ),
    val unrecoverableEvents: Set<Int> =
        setOf(
            BiometricPrompt.ERROR_HW_NOT_PRESENT,
            BiometricPrompt.ERROR_NO_BIOMETRICS,
        ),
)
