/*
 * Abstracts biometric login: callers start authenticate with a Listener, which receives either a
 * failure or the master password, biometric key and login-version flag.
 */
package com.peldenia.android_apps.keeper.login.biometric

interface BiometricAuthentication {

    fun authenticate(listener: Listener)
    fun cancelAuthentication()
    fun canAuthenticate(): Boolean

    interface Listener {
        fun onAuthenticationFailed()
        fun onAuthenticationSuccess(
            masterPassword: String,
            biometricKey: ByteArray,
            isLoginV3: Boolean
        )
    }
}
