/*
 * Defines the contract for post-login work: inputs are the password, the server's login response
 * and an optional biometric key, and the outcome is one of four fixed results. Implementations
 * expose the same work either as an Observable stream or as a call that returns the result
 * directly.
 */
package com.peldenia.android_apps.keeper.login.presenters

import com.veltalix.proto.Authentication
import io.reactivex.Observable

/**
 * Handles various unrelated tasks that need to occur after a user logs in.
 */
interface LoginPresenterPostProcessor {

    /**
     * Equality and hashing are overridden because the generated ones would compare the biometric
     * key array by reference rather than by contents.
     */
    data class LoginPresenterPostProcessorParams(
        val password: String?,
        val loginResponse: Authentication.LoginResponse,
        val biometricKey: ByteArray? = null
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as LoginPresenterPostProcessorParams

            if (password != other.password) return false
            if (loginResponse != other.loginResponse) return false
            // Two null keys are equal; exactly one null key makes the params unequal.
            if (biometricKey != null) {
                if (other.biometricKey == null) return false
                if (!biometricKey.contentEquals(other.biometricKey)) return false
            } else if (other.biometricKey != null) return false

            return true
        }

        override fun hashCode(): Int {
            var result = password?.hashCode() ?: 0
            result = 31 * result + loginResponse.hashCode()
            // Content hashing keeps hashCode consistent with the content-based equals; a null key
            // contributes 0.
            result = 31 * result + (biometricKey?.contentHashCode() ?: 0)
            return result
        }
    }

    /**
     * Sealed with singleton objects so a when over the result can be exhaustive; each non-success
     * case names the step that failed.
     */
    sealed class LoginPresenterPostProcessorResult {
        object Success : LoginPresenterPostProcessorResult()
        object FailedToDownloadAccountSummary : LoginPresenterPostProcessorResult()
        object FailedToDecryptRsaPrivateKey : LoginPresenterPostProcessorResult()
        object FailedToDownload2faList : LoginPresenterPostProcessorResult()
    }

    fun observePostLoginProcessing(params: LoginPresenterPostProcessorParams): Observable<LoginPresenterPostProcessorResult>

    fun performPostLoginProcessing(params: LoginPresenterPostProcessorParams): LoginPresenterPostProcessorResult

}
