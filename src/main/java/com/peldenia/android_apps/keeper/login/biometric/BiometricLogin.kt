/*
 * Contract for biometric unlock: check availability, start a login that reports its result to a
 * Listener, or cancel it.
 */
package com.peldenia.android_apps.keeper.login.biometric

interface BiometricLogin {

    fun canLogin(): Boolean

    fun login(listener: Listener)

    fun cancelLogin()

    interface Listener {

        fun onLoginSuccess(masterPassword: String?, biometricKey: ByteArray, isLoginV3: Boolean)

        fun onLoginFailed()
    }
}
