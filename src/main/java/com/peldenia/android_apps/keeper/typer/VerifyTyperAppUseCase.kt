/*
 * Decides whether the receiving app may be used. The expected signing fingerprint must be valid
 * for its package, and its launch action must resolve to that same package. The package name and
 * action are the same strings TyperActivity puts on its launch intent.
 */
package com.peldenia.android_apps.keeper.typer

class VerifyTyperAppUseCase(private val appValidator: AppValidator) {

    fun isTyperAppValid(): Boolean {
        val isFingerprintValid = isTyperAppFingerprintValid()
        val isActionValid = isTyperActionResolvedToTyperPackageName()
        // Both checks are computed before they are combined, so the action check runs even when
        // the fingerprint check fails.
        return isFingerprintValid && isActionValid
    }

    fun isTyperAppFingerprintValid(): Boolean {
        return appValidator.isAppSignatureValid(
            getTyperPackageName(),
            getExpectedTyperFingerprint()
        )
    }

    fun isTyperActionResolvedToTyperPackageName(): Boolean {
        return appValidator.doesActionResolveToPackageName(
            getTyperPackageName(),
            getTyperRequestPublicKeyAction()
        )
    }

    fun getExpectedTyperFingerprint(): String {
        return "tIdqrwrZZ2i3UAFTONuaHWUNRaDXRwu01zjvqM8xxOA="
    }

    fun getTyperPackageName(): String {
        return "com.siemens.typer.android"
    }

    fun getTyperRequestPublicKeyAction(): String {
        return "typer.launch_typer_app.action"
    }
}
