/*
 * Immutable dialog state with only the input's error text; null means no error.
 */
package com.peldenia.android_apps.keeper.otpimpl.qr.entersecretkey

data class EnterOtpSecretKeyUiState(
    val errorMessage: String? = null
) {
    fun withErrorMessage(errorMessage: String?): EnterOtpSecretKeyUiState {
        return this.copy(errorMessage = errorMessage)
    }
}
