/*
 * Holds login arguments, which may be null, and when invoked passes them unchanged to
 * LoginFragment.continueBiometricLogin on the held fragment.
 */
package com.peldenia.android_apps.keeper.login.fragments

internal class BiometricLoginContinuation(
    private val fragment: LoginFragment,
    private val isLoginV3: Boolean,
    private val masterPassword: String?,
    private val biometricKey: ByteArray?
) : () -> Unit {
    override fun invoke() = fragment.continueBiometricLogin(isLoginV3, masterPassword, biometricKey)
}
