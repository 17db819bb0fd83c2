/*
 * Builds a biometric authenticator from a Fragment or FragmentActivity. It returns the
 * authenticator only when biometrics are set up, enabled and allowed, and the new instance can
 * also authenticate. In every other non-throwing case it calls BiometricHelper.removeBiometricAuth
 * and returns null, so a null result always follows that removal.
 */
package com.peldenia.android_apps.keeper.login.biometric

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.peldenia.android_apps.keeper.accountrecoveryapi.AccountRecoveryStatusProvider
import com.peldenia.android_apps.keeper.common.biometric.BiometricHelper
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.encryption.AbstractEncrypterFactory
import com.peldenia.android_apps.keeper.login.biometric.android.AndroidBiometricAuthentication
import com.peldenia.android_apps.keeper.login.biometric.android.BiometricDialogStrings

import kotlin.jvm.JvmStatic

class BiometricAuthenticationFactory {

    companion object {
        @JvmStatic
        fun createBiometricLogin(
            fragmentOrFragmentActivity: Any,
            requireBiometricConfirmation: Boolean,
            dialogStrings: BiometricDialogStrings? = null
        ): BiometricAuthentication? {
            // The parameter is typed Any, so this check happens at runtime: any other type throws.
            // Both accepted branches resolve to the application context.
            val context = when (fragmentOrFragmentActivity) {
                is Fragment -> fragmentOrFragmentActivity.requireActivity().applicationContext
                is FragmentActivity -> fragmentOrFragmentActivity.applicationContext
                else -> throw RuntimeException("must be fragment or fragment activity")
            }
            val biometricHelper = BiometricHelper.create(context.applicationContext)
            val db = Database.getDB(context)
            // Settings is built over the shared database with EncrypterFactory.INSTANCE and handed
            // to the authenticator.
            val settings = Settings(db, EncrypterFactory.INSTANCE)

            if (biometricHelper.isBiometricSetup(context) && biometricHelper.isBiometricAuthenticationEnabled() && biometricHelper.isBiometricAuthenticationAllowed()) {
                val biometricAuthentication =
                    AndroidBiometricAuthentication(
                        context,
                        fragmentOrFragmentActivity,
                        settings,
                        requireBiometricConfirmation,
                        AccountRecoveryStatusProvider(context.applicationContext).accountRecoveryStatus,
                        dialogStrings
                    )

                // A setup that passed all three checks can still fail this one; the stored
                // biometric auth is then removed as well.
                return if (biometricAuthentication.canAuthenticate()) {
                    biometricAuthentication
                } else {
                    // biometric authentication can no longer authenticate, remove it
                    biometricHelper.removeBiometricAuth()
                    null
                }
            } else {
                // biometric authentication is not set up, enabled or allowed, remove it
                biometricHelper.removeBiometricAuth()
            }

            // Reached only through the else branch above, after the removal.
            return null
        }
    }
}
