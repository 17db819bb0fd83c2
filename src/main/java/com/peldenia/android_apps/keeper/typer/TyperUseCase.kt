/*
 * Checks that a fixed external package is the only handler of a fixed action and is signed with
 * the expected fingerprint, and launches that package with a password as a text/plain extra.
 * launchTyper performs neither check itself, so the checks only hold if
 * isTyperResolvedAndCertified is called first.
 */
package com.peldenia.android_apps.keeper.typer

import android.content.Context
import android.content.Intent

class TyperUseCase(private val context: Context, private val appValidator: AppValidator) {

    fun isTyperResolvedAndCertified(): Boolean {
        // Resolution is checked first, so the signature lookup runs only when exactly one activity
        // handles the action.
        if (!isTyperActionResolvedToTyperPackageName()) {
            return false
        }

        if (!isTyperAppFingerprintValid()) {
            return false
        }
        return true
    }

    fun launchTyper(password: String) {
        val intent = Intent(getTyperRequestPublicKeyAction())
        intent.setPackage(getTyperPackageName())
        intent.type = "text/plain"
        // NEW_TASK is required because the stored context is the application context when built by
        // newInstance, and starting an activity from a non-activity context needs this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent.putExtra(Intent.EXTRA_TEXT, password))
    }

    fun isTyperAppFingerprintValid(): Boolean = appValidator.isAppSignatureValid(getTyperPackageName(), getExpectedTyperFingerprint())

    private fun isTyperActionResolvedToTyperPackageName(): Boolean =
        appValidator.doesActionResolveToPackageName(getTyperPackageName(), getTyperRequestPublicKeyAction())

    fun getExpectedTyperFingerprint(): String = "tIdqrwrZZ2i3UAFTONuaHWUNRaDXRwu01zjvqM8xxOA="

    fun getTyperPackageName() = "com.siemens.typer.android"

    fun getTyperRequestPublicKeyAction() = "typer.launch_typer_app.action"

    companion object {
        fun newInstance(context: Context): TyperUseCase {
            // Both objects get the application context, so no Activity is held.
            val appContext = context.applicationContext
            val appValidator = AppValidator(appContext)
            return TyperUseCase(appContext, appValidator)
        }
    }
}
